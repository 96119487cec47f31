/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

/** Keeps the map's zoom level and centre. */
public class MapController
{
	private int m_nZoom = 1;
	private GeoPoint m_Center = new GeoPoint(0, 0);

	/**
	 * Never clamped here; the add-on keeps zoom within the map's range.
	 */
	public int setZoom(int zoomLevel)
	{
		m_nZoom = zoomLevel;
		return m_nZoom;
	}

	public boolean zoomIn()
	{
		m_nZoom++;
		return true;
	}

	public boolean zoomOut()
	{
		m_nZoom--;
		return true;
	}

	public void setCenter(GeoPoint point)
	{
		m_Center = point;
	}

	public void animateTo(GeoPoint point)
	{
		m_Center = point;
	}

	int getZoom()
	{
		return m_nZoom;
	}

	GeoPoint getCenter()
	{
		return m_Center;
	}
}
