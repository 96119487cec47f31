/*
 * Drives MainActivity's start-up in three cases: a first launch against the served data, a launch
 * with no network, and a later launch where a newer data version is offered. startUp() and
 * waitForViewActivity() come from AppTestBase. secondLaunch() seeds the preferences and a one-row
 * table to look like an earlier run, then waits for the update popup. Confirming the popup stores
 * the new version and replaces the rows, while cancelling keeps both the old version and the old
 * rows.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import dalmelio.golfking.Database.GolfDataManager;
import dalmelio.golfking.XMLParsing.Golf.GolfData;

public class StartUpTest extends AppTestBase
{
	@Test
	public void startUpStoresVersionFillsTableReadsWeatherAndOpensMainScreen() throws Exception
	{
		startUp();

		// The first start stores the served version 1.0 under SHARE_VER and marks SHARE_CHECK_VER
		// true.
		assertEquals("1.0", m_App.getSharedPreferences("SHARE_VER", 0).getString("SHARE_VER", null));
		assertTrue(m_App.getSharedPreferences("SHARE_CHECK_VER", 0).getBoolean("SHARE_CHECK_VER", false));
		// All 11 served courses are in the table, and nine whole-area forecasts are held.
		assertEquals(11, m_App.getGolfDataManager().getGolfDataList(0, null).size());
		assertEquals(9, m_App.getXMLManager().getWholeWeatherData().size());
		// The start-up ends by starting LocationServices.
		assertEquals(LocationServices.class.getName(), shadowOf(m_App).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkAnInfoPopupFinishes() throws Exception
	{
		ConnectivityManager manager = (ConnectivityManager) m_App.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile and Wi-Fi are both reported disconnected, so start-up finds no network of either
		// kind.
		for (int nType : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(manager).setNetworkInfo(nType, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					nType, 0, true, NetworkInfo.State.DISCONNECTED));

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();

		assertEquals(m_App.getString(R.string.popup_content_check_3g), alertMessage(latestAlert()));
		// Confirming the no-network popup finishes MainActivity.
		click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(main.isFinishing());
	}

	/** The state a first launch left behind: version 0.9 stored and one course in the table. */
	private AlertDialog secondLaunch() throws Exception
	{
		// commit() writes synchronously, so the values are in place before MainActivity reads
		// them.
		m_App.getSharedPreferences("SHARE_CHECK_VER", 0).edit().putBoolean("SHARE_CHECK_VER", true).commit();
		m_App.getSharedPreferences("SHARE_VER", 0).edit().putString("SHARE_VER", "0.9").commit();
		GolfDataManager golf = m_App.getGolfDataManager();
		golf.openOrCreateDataBase();
		// This row is not in the served data, so its absence later shows the table was cleared and
		// not just added to.
		golf.setInsertData(0, new GolfData("옛 골프장", "주소", "null", "null", "null", "null", "null", "아", "강원도", "4200000000"));
		golf.closeDataBase();

		Robolectric.buildActivity(MainActivity.class).setup();
		// Polls up to 100 times at 50 ms, idling between sleeps so the start-up work can post the
		// popup.
		for (int i = 0; i < 100 && latestAlert() == null; i++)
		{
			Thread.sleep(50);
			idle();
		}
		assertEquals(m_App.getString(R.string.popup_content_check_update_db), alertMessage(latestAlert()));
		return latestAlert();
	}

	@Test
	public void newServerVersionConfirmedStoresItAndRefillsTheTable() throws Exception
	{
		click(secondLaunch().getButton(DialogInterface.BUTTON_POSITIVE));
		waitForViewActivity();

		assertEquals("1.0", m_App.getSharedPreferences("SHARE_VER", 0).getString("SHARE_VER", null));
		assertEquals(11, m_App.getGolfDataManager().getGolfDataList(0, null).size());
		// Only the served 11 rows remain and the seeded row is gone.
		assertTrue(m_App.getGolfDataManager().getGolfDataList(3, "옛 골프장").isEmpty());
	}

	@Test
	public void newServerVersionCancelledKeepsTheOldRows() throws Exception
	{
		click(secondLaunch().getButton(DialogInterface.BUTTON_NEGATIVE));
		waitForViewActivity();

		// Cancelling keeps the version 0.9 and the single seeded row.
		assertEquals("0.9", m_App.getSharedPreferences("SHARE_VER", 0).getString("SHARE_VER", null));
		assertEquals(1, m_App.getGolfDataManager().getGolfDataList(0, null).size());
	}
}
