/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** An overlay of items that the subclass creates; populate() collects them. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	/**
	 * Kept but never drawn: this stub has no draw or tap handling, unlike the add-on, which draws
	 * each item's marker.
	 */
	private final Drawable m_DefaultMarker;
	private final ArrayList<Item> m_Items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker)
	{
		m_DefaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate()
	{
		m_Items.clear();
		for (int i = 0; i < size(); i++)
			m_Items.add(createItem(i));
	}

	public final Item getItem(int position)
	{
		return m_Items.get(position);
	}

	/** Centres the marker's bounds on the point it marks. */
	protected static Drawable boundCenter(Drawable marker)
	{
		int nWidth = marker.getIntrinsicWidth();
		int nHeight = marker.getIntrinsicHeight();
		marker.setBounds(-nWidth / 2, -nHeight / 2, nWidth - nWidth / 2, nHeight - nHeight / 2);
		return marker;
	}
}
