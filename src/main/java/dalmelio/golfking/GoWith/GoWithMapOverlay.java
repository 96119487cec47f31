/*
 * Map overlay holding a single marker at a given latitude and longitude, with a time label drawn
 * above it and a name drawn below it. The constructor converts degrees to microdegrees and an
 * MMddHHmm integer stamp to 12-hour text, then calls populate to build the single item. draw
 * renders both labels on every pass.
 */
package dalmelio.golfking.GoWith;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class GoWithMapOverlay extends ItemizedOverlay
{
	private List<OverlayItem> locations = new ArrayList<OverlayItem>();
	private Drawable m_Marker;
	private GeoPoint m_GeoPoint;
	private String m_szTime;
	private String m_szDisplayName;
	
	public GoWithMapOverlay(Drawable _marker, double lfLng, double lfLat, int iDateTime, String szDisplayName)
	{
        super(_marker);
        // GeoPoint takes microdegrees, e.g. 37.5 becomes 37500000, and intValue truncates any
        // fraction left over.
        Double lfLatitude = lfLat*1E6;
        Double lfLongitude = lfLng*1E6;
        m_Marker = _marker;
        m_GeoPoint = new GeoPoint(lfLatitude.intValue(), lfLongitude.intValue());
        
        // A zero stamp means no time, so draw skips the upper label.
        if(iDateTime == 0)
        {
        	m_szTime = null;
        }
        else
        {
        	// Keeps hour and minute. For 7151430, % 10000 gives 1430, so hour 14 is PM and 14 - 12
        	// = 2, giving "PM 02:30". Hour 12 stays as PM 12 and hour 0 shows as AM 00.
        	int iTime = iDateTime % 10000;        	
        	boolean bAPM = (12 <= iTime / 100) ? true : false;
        	int iHour = (12 < iTime / 100) ? (iTime / 100) - 12 : (iTime / 100);
        	m_szTime = String.format("%s %02d:%02d", ((bAPM == true) ? "PM" : "AM"), iHour, (iTime % 100));
        }
        
        m_szDisplayName = szDisplayName;
       	locations.add(new OverlayItem(m_GeoPoint, m_szTime, szDisplayName));
        populate();    
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		super.draw(canvas, mapView, shadow);
		boundCenter(m_Marker);
		
		Point pixPoint = new Point();
		Projection proj = mapView.getProjection();
		proj.toPixels(m_GeoPoint, pixPoint);
		
		Paint paint = new Paint();		
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);
		paint.setTextAlign(Paint.Align.CENTER);
		
		if(m_szTime != null)
		{
			canvas.drawText(m_szTime, pixPoint.x, pixPoint.y - 25, paint);
		}
		
		if(m_szDisplayName != null)
		{
			// The name sits half the marker's height plus 25 pixels below the point, and the time
			// sits 25 pixels above it.
			canvas.drawText(m_szDisplayName, pixPoint.x, pixPoint.y + (m_Marker.getIntrinsicHeight() / 2) + 25, paint);
		}
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView)
	{
		return super.onTap(p, mapView);    
	}
	
	@Override
	protected OverlayItem createItem(int i)
	{
		return locations.get(i);
	}
	
	@Override
	public int size()
	{
		return locations.size();
	}
}
