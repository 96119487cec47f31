/*
 * Checks rules that work without a running screen flow. These are how GoWithDataManager keeps and
 * orders received positions, what AesCrypto accepts, and how ViewGoWithMap centres and zooms on
 * two pins. The map helper inflates the companion map layout on its own and registers an own
 * position and a friend's position.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.maps.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dalmelio.golfking.GoWith.AesCrypto;
import dalmelio.golfking.GoWith.GoWithDataManager;
import dalmelio.golfking.GoWith.GoWithPos;
import dalmelio.golfking.Views.ViewGoWithMap;

public class GoWithRulesTest extends AppTestBase
{
	@Test
	public void keptPositionsAreTheNewestThreeWithOneEachSender() throws Exception
	{
		GoWithDataManager gowith = GoWithDataManager.getInstance();
		gowith.setGoWithPosition("가", "0101", 127.1f, 37.1f);
		gowith.setGoWithPosition("나", "0102", 127.2f, 37.2f);
		gowith.setGoWithPosition("다", "0103", 127.3f, 37.3f);
		// A second position from 나 replaces the first one in place and does not add a new entry.
		gowith.setGoWithPosition("나", "0102", 128.2f, 36.2f);
		gowith.setGoWithPosition("라", "0104", 127.4f, 37.4f);

		GoWithPos[] kept = gowith.getGowithPosition(126.9f, 37.0f);
		// Three senders are kept, plus entry 0. 가 is pushed out as the oldest when 라 arrives.
		assertEquals(4, kept.length);
		assertEquals("나", kept[0].m_szDisplayName);
		assertEquals("라", kept[1].m_szDisplayName);
		// 나 keeps its old slot behind 다 but now carries the updated 128.2.
		assertEquals("다", kept[2].m_szDisplayName);
		assertEquals("나", kept[3].m_szDisplayName);
		assertEquals(128.2f, kept[3].m_fLon, 0);
		// The last four digits of the receive time hold the hour and minute, so they stay below
		// 2400.
		assertTrue("hour and minute kept", kept[1].m_iReceiveTime % 10000 < 2400);
	}

	private static void assertRefused(String strSeed, String strCipher)
	{
		// Any exception counts as a refusal, whether it is bad hex, input too short for an IV or a
		// failed tag check.
		try
		{
			AesCrypto.decrypt(strSeed, strCipher);
			fail("decrypted " + strCipher);
		}
		catch (Exception expected)
		{
		}
	}

	@Test
	public void cryptoNeedsTheSameSeedAndItsOwnCiphertext() throws Exception
	{
		String strLongest = "<AcceptPos>,-179.99999,-89.99999";
		String strCipher = AesCrypto.encrypt(GoWithDataManager.m_CryptoSeed, strLongest.getBytes());

		assertEquals(strLongest, AesCrypto.decrypt(GoWithDataManager.m_CryptoSeed, strCipher));
		// The longest coordinates give 120 hex characters, and the 10-character prefix makes 130,
		// within a 160-character SMS.
		assertTrue(("<GolfKing>" + strCipher).length() <= 160);
		assertTrue(strCipher.matches("[0-9A-F]+"));
		assertRefused("another seed", strCipher);
		// Changing the last tag byte must break authentication.
		assertRefused(GoWithDataManager.m_CryptoSeed, strCipher.substring(0, strCipher.length() - 2) + "00");
		assertRefused(GoWithDataManager.m_CryptoSeed, "not a ciphertext");
	}

	/** The companion map after pinning me and a friend at these longitudes and latitudes. */
	private static MapView pinned(float fMyLon, float fMyLat, float fFriendLon, float fFriendLat)
	{
		View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.view_gowith_map, null);
		ViewGoWithMap map = new ViewGoWithMap(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), view);
		// onCreate is given a size of 480 by 800 and no bundle, then registerPosition takes the
		// own position first and the friend second.
		map.onCreate(480, 800, null);
		GoWithPos me = new GoWithPos();
		me.m_fLon = fMyLon;
		me.m_fLat = fMyLat;
		GoWithPos friend = new GoWithPos();
		friend.m_fLon = fFriendLon;
		friend.m_fLat = fFriendLat;
		map.registerPosition(new GoWithPos[] { me, friend });
		return (MapView) view.findViewById(R.id.GoWithMapView);
	}

	@Test
	public void pinsOnOnePointGetTheCloseZoom() throws Exception
	{
		// At this latitude the rounded cosine of a zero distance comes out just above 1.
		assertEquals(17, pinned(127.0f, 37.122f, 127.0f, 37.122f).getZoomLevel());
	}

	@Test
	public void pinsWestAndSouthAreCentredBetweenThem() throws Exception
	{
		MapView map = pinned(-58.4f, -34.6f, -58.5f, -34.7f);
		// The centre is the midpoint: (-34.6 + -34.7) / 2 = -34.65, which is -34650000 in
		// microdegrees. The small tolerance allows for float rounding.
		assertEquals(-34650000, map.getMapCenter().getLatitudeE6(), 2);
		assertEquals(-58450000, map.getMapCenter().getLongitudeE6(), 2);
	}
}
