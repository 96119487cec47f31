/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

/** A point in microdegrees, latitude first. */
public class GeoPoint
{
	private final int m_nLatitudeE6;
	private final int m_nLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6)
	{
		m_nLatitudeE6 = latitudeE6;
		m_nLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6()
	{
		return m_nLatitudeE6;
	}

	public int getLongitudeE6()
	{
		return m_nLongitudeE6;
	}
}
