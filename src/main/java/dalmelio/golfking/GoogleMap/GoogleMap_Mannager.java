/*
 * Wraps a MapView found inside a given View, centers it at zoom 17, and lets callers zoom and
 * resize it. onCreate must run before the zoom, getMapView or resize calls, because it is what
 * looks up m_MapView. onDestory drops both references, so any later call throws
 * NullPointerException.
 */
package dalmelio.golfking.GoogleMap;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import dalmelio.golfking.R;

public class GoogleMap_Mannager  {
	
	/**
	 * Position and size values for the original and full-size map layouts that the two flags below
	 * name; setReSizeMap takes its width and height only from the caller.
	 */
	public static int  	ORIGIN_SIZE_MAP_X 		= 24;
	public static int 	ORIGIN_SIZE_MAP_Y 		= 173;
	public static int 	ORIGIN_SIZE_MAP_WIDTH 	= 435;
	public static int 	ORIGIN_SIZE_MAP_HEIGHT  = 182;
	
	public static int  	FULL_SIZE_MAP_X 		= 17;
	public static int 	FULL_SIZE_MAP_Y 		= 133;
	public static int 	FULL_SIZE_MAP_WIDTH 	= 445;
	public static int 	FULL_SIZE_MAP_HEIGHT    = 610;
	
	public static boolean FULL_SIZE = true;
	public static boolean ORIGIN_SIZE = false;
	
	private View	m_View 			= null;
	private MapView m_MapView 		= null;
	
	public GoogleMap_Mannager(View v) {
		m_View = v;
	}
	
	public void onDestory() {
		m_View = null;
		m_MapView = null;
	}
	
	public void onCreate(String _lat,String _lon) {
		
		 double		lat = 0;
		 double		lon = 0;
		 
		 // Both strings must parse as decimal degrees, since parseDouble throws on null or bad
		 // text. GeoPoint takes microdegrees, so 37.5 becomes 37500000, and the int cast drops
		 // anything past six decimals.
		 lat = Double.parseDouble(_lat);
		 lon = Double.parseDouble(_lon);
		 
		 m_MapView = (MapView)m_View.findViewById(R.id.MapView);
		 m_MapView.getController().setZoom(17);
		 GeoPoint		geoPoint = new GeoPoint( (int)(lat * 1000000),
		                                         (int)(lon * 1000000) );
		 
		 m_MapView.getController().setCenter(geoPoint);
	}
	
	public void onCreate() {
		
		
		 double		lat = 0;
		 double		lon = 0;
		 
		 // These are already microdegree values, so unlike the other overload they are not
		 // multiplied by 1000000.
		 lat = 37544577;
		 lon = 126986504;
		 
		 m_MapView = (MapView)m_View.findViewById(R.id.MapView);
		 m_MapView.getController().setZoom(17);
		 GeoPoint		geoPoint = new GeoPoint( (int)(lat),
		                                         (int)(lon) );
		 
		 m_MapView.getController().setCenter(geoPoint);
	}
	public void setZoomIn(){
		m_MapView.getController().zoomIn();
	}
	public void setZoomOut(){
		m_MapView.getController().zoomOut();
	}
	
	public MapView getMapView(){
		return m_MapView;
	}
	
	public void setReSizeMap(int nWidth, int nHeight) {
		
		 // The cast assumes the MapView sits in a FrameLayout; setting the params back is what
		 // makes the view lay out again at the new size.
		 FrameLayout.LayoutParams mapParam = (FrameLayout.LayoutParams) m_MapView.getLayoutParams();
		 
		 mapParam.width = nWidth;
		 mapParam.height = nHeight;
		 
		 m_MapView.setLayoutParams(mapParam);
		
	}

}
