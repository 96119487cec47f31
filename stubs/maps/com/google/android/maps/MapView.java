/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A blank view that keeps a centre and zoom and draws its overlays. */
public class MapView extends View
{
	private final MapController m_Controller = new MapController();
	private final List<Overlay> m_Overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MapController getController()
	{
		return m_Controller;
	}

	public List<Overlay> getOverlays()
	{
		return m_Overlays;
	}

	public GeoPoint getMapCenter()
	{
		return m_Controller.getCenter();
	}

	public int getZoomLevel()
	{
		return m_Controller.getZoom();
	}

	/** Places a point linearly around the centre, with 256 pixels for the whole world at zoom 0. */
	public Projection getProjection()
	{
		return new Projection()
		{
			public Point toPixels(GeoPoint in, Point out)
			{
				// Latitude scales like longitude here, unlike the add-on's Mercator projection, so
				// points far from the equator sit differently.
				double lfScale = 256.0 * Math.pow(2, getZoomLevel()) / 360e6;
				GeoPoint center = getMapCenter();
				out.x = getWidth() / 2 + (int) ((in.getLongitudeE6() - center.getLongitudeE6()) * lfScale);
				out.y = getHeight() / 2 - (int) ((in.getLatitudeE6() - center.getLatitudeE6()) * lfScale);
				return out;
			}
		};
	}

	/**
	 * Empty here; the add-on switches to satellite tiles.
	 */
	public void setSatellite(boolean on)
	{
	}

	public void displayZoomControls(boolean takeFocus)
	{
	}

	public void setBuiltInZoomControls(boolean on)
	{
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (Overlay overlay : m_Overlays)
			overlay.draw(canvas, this, false);
	}
}
