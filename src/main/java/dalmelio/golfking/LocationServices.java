/*
 * Keeps the latest GPS fix and network fix in the GoWithDataManager singleton for as long as this
 * started service runs. onCreate gets the LocationManager, onStart registers one listener per
 * provider, and onDestroy unregisters both. Each listener writes only its own provider's slot.
 * When a provider reports it is out of service or temporarily unavailable, that slot is cleared to
 * null.
 */
package dalmelio.golfking;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.IBinder;

import dalmelio.golfking.GoWith.GoWithDataManager;

public class LocationServices extends Service
{
	private LocationManager m_LocationManager		= null;
	
	
	/**
	 * Each new GPS fix overwrites the stored GPS location. The out-of-service and unavailable
	 * statuses clear it so an old fix is not read as current, while the available status leaves it
	 * unchanged.
	 */
	private LocationListener m_GpsListener = new LocationListener()
	{
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			GoWithDataManager gowith = GoWithDataManager.getInstance();
			switch(status)
			{
			case LocationProvider.OUT_OF_SERVICE:
				gowith.setLastKnowGpsLocation(null);
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				gowith.setLastKnowGpsLocation(null);
				break;
			}
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}

		@Override
		public void onLocationChanged(Location location)
		{
			GoWithDataManager gowith = GoWithDataManager.getInstance();
			gowith.setLastKnowGpsLocation(location);
		}
	};
	
	/**
	 * Works the same way as the GPS listener, but reads and writes only the network-location slot.
	 */
	private LocationListener m_NetworkListener = new LocationListener()
	{
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			GoWithDataManager gowith = GoWithDataManager.getInstance();
			switch(status)
			{
			case LocationProvider.OUT_OF_SERVICE:
				gowith.setLastKnowNetworkLocation(null);
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				gowith.setLastKnowNetworkLocation(null);
				break;
			}
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			
		}

		@Override
		public void onLocationChanged(Location location)
		{
			GoWithDataManager gowith = GoWithDataManager.getInstance();
			gowith.setLastKnowNetworkLocation(location);
			
		}
	};
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind, so this service is used only through
		// startService and stopService.
		return null;
	}
	
	
	
	@Override
	public void onCreate()
	{
		m_LocationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);
		super.onCreate();
	}
	
	
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		// Fetches the manager again if the field is still null when the service is started.
		if (m_LocationManager == null)
		{
			m_LocationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);
		}

		// GPS updates are requested at most every 1000 ms and after 5 m of movement; network
		// updates every 1000 ms and after 10 m.
		m_LocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, m_GpsListener);
		m_LocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, m_NetworkListener);
		super.onStart(intent, startId);
	}
	
	
	
	@Override
	public void onDestroy()
	{
		if (m_LocationManager != null)
		{
			// Both listeners are removed so no callback writes to the singleton after the service
			// is gone.
			m_LocationManager.removeUpdates(m_GpsListener);
			m_LocationManager.removeUpdates(m_NetworkListener);
		}
		m_LocationManager = null;
		super.onDestroy();
	}
	
}
