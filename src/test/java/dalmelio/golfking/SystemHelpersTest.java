/*
 * Checks the device and utility helpers: LibSystemManager's network, battery, storage,
 * airplane-mode, audio, Wi-Fi and disk-space calls, CTime's date strings, LibSharePreferences and
 * DebugLog. Device state is set through Robolectric shadows and broadcasts, and each helper's
 * reading is then asserted. The battery steps depend on their order, since watching ends once the
 * level drops below 10.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import dalmelio.golfking.Debug.DebugLog;
import dalmelio.golfking.Library.CTime;
import dalmelio.golfking.Library.LibSharePreferences;
import dalmelio.golfking.Library.LibSystemManager;

public class SystemHelpersTest extends AppTestBase
{
	/**
	 * Sends a battery-changed broadcast with the given extras, and idle() delivers it to
	 * registered receivers before the value is read.
	 */
	private void battery(int nLevel, int nScale, int nPlugged)
	{
		m_App.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true)
				.putExtra("level", nLevel).putExtra("scale", nScale).putExtra("plugged", nPlugged));
		idle();
	}

	@Test
	public void systemManagerWatchesAndSetsTheDevice() throws Exception
	{
		LibSystemManager system = m_App.getShareSystemManager();
		// A wake lock is already held once the manager is obtained from the app.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		ConnectivityManager connectivity = (ConnectivityManager) m_App.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(system.getNetworkStatusOn3G());
		assertTrue(system.getNetworkStatusOnWIFI());
		// With no mobile network info at all, the 3G check returns false rather than throwing.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse("no mobile radio", system.getNetworkStatusOn3G());

		system.onStartWatchingBattery(m_App);
		// 57 of a scale of 200 is 28.5 percent, read back as 28.
		battery(57, 200, 0);
		assertEquals(28, system.getBatteryValue());
		// While plugged into AC the update is not taken, and the value stays 28.
		battery(10, 100, android.os.BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(28, system.getBatteryValue());
		// 5 is taken; once below 10 watching stops, so the later 50 is never seen and 5 remains.
		battery(5, 100, 0);
		battery(50, 100, 0);
		assertEquals("stops watching below 10", 5, system.getBatteryValue());

		// The flag starts false and becomes true after an unmounted broadcast for the sdcard path.
		system.onStartWatchingExtendStorage(m_App);
		assertFalse(system.isExtendStrorage());
		m_App.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		idle();
		assertTrue(system.isExtendStrorage());

		LibSystemManager.setAirplaneMode(m_App, true);
		assertTrue(LibSystemManager.onCheckAirPlaneMode(m_App));
		LibSystemManager.setAirplaneMode(m_App, false);
		assertFalse(LibSystemManager.onCheckAirPlaneMode(m_App));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AudioManager audio = (AudioManager) m_App.getSystemService(Context.AUDIO_SERVICE);
		// From volume 3 one step up gives 4; onInitAudioManager also makes music the activity's
		// volume control stream.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		system.onInitAudioManager(activity);
		system.setAudioVolumeUp();
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

		WifiManager wifi = (WifiManager) m_App.getSystemService(Context.WIFI_SERVICE);
		system.setNetworkStatusOffWIFI();
		assertFalse(wifi.isWifiEnabled());
		system.setNetworkStatusOnWIFI();
		assertTrue(wifi.isWifiEnabled());

		// Stats are 1000 blocks, 500 free and 250 available; the result uses the available count
		// with Robolectric's 4096-byte block, so 250 × 4096 = 1024000.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 250);
		assertEquals(250L * 4096, system.getFreeSpaceInSystem());
	}

	@Test
	public void dateAndTimeStrings() throws Exception
	{
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		CTime time = new CTime();
		assertEquals(new SimpleDateFormat("MM/dd").format(tomorrow.getTime()), time.getDateAfter(1, "/"));
		// A second call gives the same date, so asking does not move the CTime's own date.
		assertEquals("asked again", new SimpleDateFormat("MM/dd").format(tomorrow.getTime()), time.getDateAfter(1, "/"));
		// One day plus 39 more is 40 days ahead, which getMonthDate formats as MM-dd.
		tomorrow.add(Calendar.DATE, 39);
		assertEquals(new SimpleDateFormat("MM-dd").format(tomorrow.getTime()), time.getMonthDate("-", 40));
		// Counts five days forward from 20111230 across the year end, giving 2012/01/04.
		assertEquals("2012/01/04", time.getDateBefore(5, "20111230"));
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime()), new CTime().getDate("."));
		// getDateDiv puts the separator between year, month and day of a yyyyMMdd string.
		assertEquals("2011-12-16", new CTime().getDateDiv("20111216", "-"));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()), LibSystemManager.getCurrentDate());
		assertTrue(LibSystemManager.getCurrentTimeToFormatComma().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void preferencesKeepValuesByKeyAndLogsGoToTheirLevel() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An unset string key reads as "" and an unset boolean as false.
		assertEquals("", LibSharePreferences.getStringShare(activity, "SHARE_VER"));
		assertFalse(LibSharePreferences.getBooleanShare(activity, "SHARE_CHECK_VER"));
		LibSharePreferences.setStringShare(activity, "SHARE_VER", "1.2");
		LibSharePreferences.setIntShare(activity, "COUNT", 7);
		// 1L << 40 is beyond int range, so reading it back checks the long is kept in full.
		LibSharePreferences.setLongShare(activity, "TIME", 1L << 40);
		assertEquals("1.2", LibSharePreferences.getStringShare(activity, "SHARE_VER"));
		assertEquals(7, LibSharePreferences.getIntShare(activity, "COUNT"));
		assertEquals(1L << 40, LibSharePreferences.getLongShare(activity, "TIME"));

		DebugLog.Log(DebugLog.DEBUG_ERROR, "GOLF", "broken");
		DebugLog.Log("plain");
		// DEBUG_ERROR logs at Log.ERROR under the given tag, while the one-argument form logs at
		// INFO under DEFAULT_TAG_NAME.
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("GOLF").get(0).type);
		assertEquals(Log.INFO, ShadowLog.getLogsForTag(DebugLog.DEFAULT_TAG_NAME).get(0).type);
	}
}
