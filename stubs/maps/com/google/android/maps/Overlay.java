/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

import android.graphics.Canvas;

/** A layer that the MapView draws over the map; a plain one draws nothing and takes no tap. */
public abstract class Overlay
{
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
	}

	public boolean onTap(GeoPoint p, MapView mapView)
	{
		return false;
	}
}
