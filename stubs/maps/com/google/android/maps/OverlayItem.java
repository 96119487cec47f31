/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

public class OverlayItem
{
	private final GeoPoint m_Point;
	private final String m_strTitle;
	private final String m_strSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet)
	{
		m_Point = point;
		m_strTitle = title;
		m_strSnippet = snippet;
	}

	public GeoPoint getPoint()
	{
		return m_Point;
	}

	public String getTitle()
	{
		return m_strTitle;
	}

	public String getSnippet()
	{
		return m_strSnippet;
	}
}
