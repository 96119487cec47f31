/* Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves and which draws
 * its maps from Google's servers: only the members this app calls, no tiles, no network. */
package com.google.android.maps;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the add-on's MapActivity.
 */
public abstract class MapActivity extends Activity
{
	protected abstract boolean isRouteDisplayed();
}
