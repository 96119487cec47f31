/*
 * Shows up to four shared positions as coloured pins on a Google MapView and frames them. onCreate
 * must run first: it looks up the MapView inside the given layout, sets street mode with zoom
 * controls hidden at zoom 10, and wires the close and home buttons, whose clicks only post a
 * message to the host Handler. registerPosition then replaces the overlays, centres the map on the
 * midpoint of the pins' bounding box and picks a zoom from that box's diagonal through
 * setZoomLevel.
 */
package dalmelio.golfking.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.DefineGoWith;
import dalmelio.golfking.GoWith.GoWithMapOverlay;
import dalmelio.golfking.GoWith.GoWithPos;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;

public class ViewGoWithMap implements View.OnClickListener {

	private View m_View = null;
	private Context m_Context = null;
	private ShareApplication m_Share = null;

	private ImageButton m_ImageButton_Map_Close	= null;
	private ImageButton m_ImageButton_Home			= null;

	private Handler m_Handle = null;

	private MapView m_MapView = null;
	private MapController m_MapCtrl = null;
	private GoWithMapOverlay m_MapOverlay = null;
	private FrameLayout m_Frame_Detail_Map = null;


	public ViewGoWithMap(Context context, Handler handlemassage, View view) {
		m_View = view;
		m_Context = context;
		m_Handle = handlemassage;
	}

	public void onCreate(int cx, int cy, ShareApplication shareApp) {
		m_Share = shareApp;
		m_MapView = (MapView) m_View.findViewById(R.id.GoWithMapView);
		m_MapView.setSatellite(false);
		m_MapView.displayZoomControls(false);
		m_MapView.setBuiltInZoomControls(false);
		//MapController
		m_MapCtrl = m_MapView.getController();
		// Starting zoom, kept until registerPosition picks one from the spread of the pins.
		m_MapCtrl.setZoom(10);

		m_ImageButton_Map_Close = UIControl.setButtonImage(m_View, R.id.ImageButton_close_Map, R.drawable.icon_close_n, R.drawable.icon_close_s);
		m_ImageButton_Map_Close.setOnClickListener(this);

		m_ImageButton_Home = (ImageButton) m_View.findViewById(R.id.ImageView_Home);
		m_ImageButton_Home = UIControl.setButtonImage(m_View, R.id.ImageView_Home, R.drawable.icon_home_n, R.drawable.icon_home_s);
		m_ImageButton_Home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Neither button changes the map itself; the host handler decides what clearing to home or
		// to history means.
		switch (v.getId()) {
			case R.id.ImageView_Home :
				m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_CLEAR_GOWITH_HOME);
				break;
			case R.id.ImageButton_close_Map :
				m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_CLEAR_GOWITH_HISTORY);
				break;
		}
	}

	/**
	 * Pins posArray[0..3] in red, orange, green and blue; entries past index 3 are ignored. A
	 * null or empty array leaves the existing overlays in place, otherwise they are cleared first.
	 */
	public void registerPosition(GoWithPos[] posArray) {
		// These sentinels lie outside the valid degree ranges (latitude ±90, longitude ±180), so
		// the first point compared always replaces them.
		double lfMaxLon = -999;
		double lfMaxLat = -999;
		double lfMinLon = 999;
		double lfMinLat = 999;

		if (posArray != null && posArray.length >= 1) {
			Drawable marker = null;
			GoWithMapOverlay GoOverlay = null;
			m_MapView.getOverlays().clear();

			// Higher indexes are handled first, and each block adds its pin and widens the
			// bounding box. With three entries, only the green, orange and red blocks run.
			if (3 < posArray.length) {
				marker = m_View.getResources().getDrawable(R.drawable.pin_blue);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

				GoOverlay = new GoWithMapOverlay(marker, posArray[3].m_fLon, posArray[3].m_fLat,
						posArray[3].m_iReceiveTime, posArray[3].m_szDisplayName);

				lfMinLon = Math.min(lfMinLon, posArray[3].m_fLon);
				lfMinLat = Math.min(lfMinLat, posArray[3].m_fLat);
				lfMaxLon = Math.max(lfMaxLon, posArray[3].m_fLon);
				lfMaxLat = Math.max(lfMaxLat, posArray[3].m_fLat);

				m_MapView.getOverlays().add(GoOverlay);
			}

			if (2 < posArray.length) {
				marker = m_View.getResources().getDrawable(R.drawable.pin_green);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

				GoOverlay = new GoWithMapOverlay(marker, posArray[2].m_fLon, posArray[2].m_fLat,
						posArray[2].m_iReceiveTime, posArray[2].m_szDisplayName);

				lfMinLon = Math.min(lfMinLon, posArray[2].m_fLon);
				lfMinLat = Math.min(lfMinLat, posArray[2].m_fLat);
				lfMaxLon = Math.max(lfMaxLon, posArray[2].m_fLon);
				lfMaxLat = Math.max(lfMaxLat, posArray[2].m_fLat);

				m_MapView.getOverlays().add(GoOverlay);
			}

			if (1 < posArray.length) {
				marker = m_View.getResources().getDrawable(R.drawable.pin_orange);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

				GoOverlay = new GoWithMapOverlay(marker, posArray[1].m_fLon, posArray[1].m_fLat,
						posArray[1].m_iReceiveTime, posArray[1].m_szDisplayName);

				lfMinLon = Math.min(lfMinLon, posArray[1].m_fLon);
				lfMinLat = Math.min(lfMinLat, posArray[1].m_fLat);
				lfMaxLon = Math.max(lfMaxLon, posArray[1].m_fLon);
				lfMaxLat = Math.max(lfMaxLat, posArray[1].m_fLat);

				m_MapView.getOverlays().add(GoOverlay);
			}

			// Index 0 is always present here. Its overlay is built now but added only at the end,
			// after the camera moves, which puts it last in the overlay list.
			marker = m_View.getResources().getDrawable(R.drawable.pin_red);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

			GoOverlay = new GoWithMapOverlay(marker, posArray[0].m_fLon, posArray[0].m_fLat,
					posArray[0].m_iReceiveTime, posArray[0].m_szDisplayName);

			lfMinLon = Math.min(lfMinLon, posArray[0].m_fLon);
			lfMinLat = Math.min(lfMinLat, posArray[0].m_fLat);
			lfMaxLon = Math.max(lfMaxLon, posArray[0].m_fLon);
			lfMaxLat = Math.max(lfMaxLat, posArray[0].m_fLat);

			// Spherical law of cosines with an earth radius of 6371 km, so the result is in km;
			// dividing by 57.2958 turns degrees into radians. Rounding can push the cosine just
			// past 1 for one point, so it is held at 1 there.
			double L = 6371;
			// For a single position the min and max values coincide, so R is 0 and the cosine term
			// is sin²+cos² = 1. That gives a distance of 0, and setZoomLevel then uses zoom 17.
			double r1 = lfMinLat/57.2958;
			double r2 = lfMaxLat/57.2958;
			double R = lfMaxLon/57.2958 - lfMinLon/57.2958;

			// The distance runs along the box diagonal, from (min lat, min lon) to (max lat, max
			// lon), not between any two actual pins.
			double lfDistance = (Math.acos(Math.min(1, Math.sin(r1)*Math.sin(r2)+Math.cos(r1)*Math.cos(r2)*Math.cos(R))) * L );

			// GeoPoint takes microdegrees, so the box midpoint is scaled by 1e6 and truncated; for
			// example, latitudes 37.5 and 37.6 give 37550000.
			int iLat = (int)((lfMinLat + lfMaxLat) / 2.0 * 1000000.0);
			int iLon = (int)((lfMinLon + lfMaxLon) / 2.0 * 1000000.0);

			GeoPoint pointCenter = new GeoPoint(iLat, iLon);
			setZoomLevel(lfDistance);
			m_MapCtrl.animateTo(pointCenter);
			m_MapView.getOverlays().add(GoOverlay);
			// postInvalidate requests a redraw so the new overlays appear, and it may be called
			// from a thread other than the UI thread.
			m_MapView.postInvalidate();
		}
	}

	/**
	 * Takes the diagonal in km. Each doubling of the distance lowers the zoom by one, and floor
	 * rounds toward the wider view. For 10 km the log term is log2(1.6446*10/678.82) ≈ -5.37, so
	 * zoom = floor(13.37) = 13; for 1000 km it gives floor(6.72) = 6.
	 */
	private void setZoomLevel(double lfDis) {
		//아래 로그 2는 zoom의 변화정도, 값이 클수록 변화정도가 커짐.
		double zoom = Math.floor(8 - Math.log( 1.6446 * lfDis / Math.sqrt(460800) ) / Math.log(2));
		// A zero distance makes the log term negative infinity and the formula infinite, so a
		// single point or coincident pins get the fixed zoom 17 instead.
		if (lfDis == 0) m_MapCtrl.setZoom(17);
		else m_MapCtrl.setZoom((int)zoom);
	}
}
