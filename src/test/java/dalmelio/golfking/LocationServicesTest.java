/*
 * Runs LocationServices under Robolectric, feeds it simulated GPS and network fixes through the
 * shadow LocationManager, and reads back the last fix per provider from the GoWithDataManager
 * singleton. Status changes sent to the service's registered listeners decide whether a stored fix
 * survives: AVAILABLE keeps it, while TEMPORARILY_UNAVAILABLE and OUT_OF_SERVICE clear it.
 * Destroying the service must leave no listener registered.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import dalmelio.golfking.GoWith.GoWithDataManager;

public class LocationServicesTest extends AppTestBase
{
	@Test
	public void fixesAreKeptClearedWhenLostAndStopRemovesTheListeners() throws Exception
	{
		// The service is created and given a start command before any fix is simulated, because
		// later lines fetch its listeners with get(0) and would fail on an empty list.
		ServiceController<LocationServices> service = Robolectric.buildService(LocationServices.class).create().startCommand(0, 1);
		ShadowLocationManager manager = shadowOf((LocationManager) m_App.getSystemService(Context.LOCATION_SERVICE));
		GoWithDataManager gowith = GoWithDataManager.getInstance();

		manager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 127.0, 37.5));
		manager.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 129.0, 35.1));
		// The fixes are read only after idle() lets queued work run, so the stored values reflect
		// both simulated locations.
		idle();
		assertEquals(37.5, gowith.getLastKnowGpsLocation().getLatitude(), 0);
		assertEquals(35.1, gowith.getLastKnowNetworkLocation().getLatitude(), 0);

		manager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).get(0)
				.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null);
		manager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).get(0)
				.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
		// AVAILABLE on GPS leaves its fix in place, while TEMPORARILY_UNAVAILABLE on network
		// already clears that fix to null.
		assertEquals(37.5, gowith.getLastKnowGpsLocation().getLatitude(), 0);
		assertNull(gowith.getLastKnowNetworkLocation());
		manager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).get(0)
				.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		// OUT_OF_SERVICE clears the GPS fix the same way a temporary loss cleared the network one.
		assertNull(gowith.getLastKnowGpsLocation());

		service.destroy();
		// The no-argument form covers every provider, so this checks both the GPS and the network
		// listener were removed.
		assertTrue(manager.getLocationUpdateListeners().isEmpty());
	}
}
