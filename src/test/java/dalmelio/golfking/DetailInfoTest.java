/*
 * Checks the golf-course detail page that is reached from the 서울/경기 list. It covers the course
 * fields, the map centre and zoom, and the three-day forecast. It also covers swiping between
 * forecast days, the full-size map and the call and web links. Each test starts the app against
 * its own copy of the data, so a test can edit or delete a forecast file first. The flipper page
 * numbers tie the steps together: 0 is the main menu, 2 is the region list and 4 is the detail
 * page.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.android.maps.MapView;

import org.junit.Test;

import dalmelio.golfking.Library.CTime;

public class DetailInfoTest extends AppTestBase
{
	/** The main screen, the 서울/경기 list, then the detail of its row nRow (0: 가람, 1: 나래). */
	private ViewActivity detail(int nRow) throws Exception
	{
		// The Seoul button fills page 2's list, and the row's detail button moves the flipper to
		// page 4.
		ViewActivity activity = mainScreen();
		click(page(activity, 0).findViewById(R.id.ImageView_Loc_Seoul));
		click(row(activity, nRow).findViewById(R.id.ImageView_Golf_Detail_Info));
		return activity;
	}

	private static View row(ViewActivity activity, int nRow)
	{
		// The adapter builds a fresh row view with no recycled view. Clicks on it still reach the
		// row's listeners.
		return list(activity, 2).getAdapter().getView(nRow, null, list(activity, 2));
	}

	private static void swipe(View detail, float fFromX, float fToX)
	{
		View frame = detail.findViewById(R.id.Frame_Weather);
		long lTime = SystemClock.uptimeMillis();
		// A down event and an up event 100 ms apart at the same height make a horizontal swipe
		// from fFromX to fToX.
		frame.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime, MotionEvent.ACTION_DOWN, fFromX, 100, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime + 100, MotionEvent.ACTION_UP, fToX, 100, 0));
		idle();
	}

	@Test
	public void detailShowsTheCourseItsMapAndThreeDayForecast() throws Exception
	{
		ViewActivity activity = detail(0);
		View detail = page(activity, 4);

		assertEquals(4, shownChild(activity));
		assertEquals("가람 컨트리클럽", text(detail, R.id.TextView_Golf_Name));
		assertEquals("경기도 가평군 가람로 1", text(detail, R.id.TextView_Golf_Address));
		assertEquals("031-555-0101", text(detail, R.id.TextView_Golf_PhoneNum));
		assertEquals("www.garam.example", text(detail, R.id.TextView_Golf_WebUrl));
		assertEquals(R.drawable.icon_homepage_n, background(detail, R.id.ImageView_Homepage));
		assertEquals("m.garam.example", text(detail, R.id.TextView_Golf_Mobile_WebUrl));
		assertEquals(R.drawable.icon_mhomepage_n, background(detail, R.id.ImageView_m_Homepage));

		MapView map = (MapView) detail.findViewById(R.id.MapView);
		// The centre is compared in microdegrees with a tolerance of 1, so small rounding in the
		// stored coordinates is allowed.
		assertEquals(37739100, map.getMapCenter().getLatitudeE6(), 1);
		assertEquals(127510300, map.getMapCenter().getLongitudeE6(), 1);
		assertEquals(17, map.getZoomLevel());

		// Today's date comes from CTime, so the assertion does not depend on the day the test
		// runs.
		assertEquals(new CTime().getDateAfter(0, "/"), text(detail, R.id.TextView_Today_Date));
		assertEquals("맑음", text(detail, R.id.TextView_Today_WeatherText));
		assertEquals("2.0\u2103", text(detail, R.id.TextView_Golf_Temperature));
		assertEquals("40\uff05", text(detail, R.id.TextView_Golf_Humidity));
		assertEquals("북", text(detail, R.id.TextView_Golf_WindDirection));
		assertEquals("1.5\u33a7", text(detail, R.id.TextView_Golf_WindSpeed));
		assertEquals("0\uff05", text(detail, R.id.TextView_Golf_RainFall));
		assertEquals(R.drawable.links_big_weather_00, background(detail, R.id.ImageView_Weather_Today));
		assertEquals("구름 조금", text(detail, R.id.TextView_Tomorrow_WeatherText));
		assertEquals(R.drawable.links_weather_01, background(detail, R.id.ImageView_Weather_Tommorow));
		assertEquals("비", text(detail, R.id.TextView_AfterTomorrow_Weather));
		assertEquals(R.drawable.links_weather_04, background(detail, R.id.ImageView_Weather_AfterTomorrow));
	}

	@Test
	public void courseWithoutMapOrLinksShowsTheDefaultPointAndLinksOff() throws Exception
	{
		View detail = page(detail(1), 4);

		MapView map = (MapView) detail.findViewById(R.id.MapView);
		// A course without map coordinates gets this fixed centre, and the values must match
		// exactly.
		assertEquals(37544577, map.getMapCenter().getLatitudeE6());
		assertEquals(126986504, map.getMapCenter().getLongitudeE6());
		assertEquals("", text(detail, R.id.TextView_Golf_PhoneNum));
		assertEquals("", text(detail, R.id.TextView_Golf_WebUrl));
		assertEquals(R.drawable.icon_homepage_d, background(detail, R.id.ImageView_Homepage));
		// The link icon is both greyed out and unclickable.
		assertFalse(detail.findViewById(R.id.ImageView_Homepage).isClickable());
		assertEquals(R.drawable.icon_mhomepage_d, background(detail, R.id.ImageView_m_Homepage));
	}

	@Test
	public void homeFromADetailLetsTheNextDetailShowItsOwnCourse() throws Exception
	{
		ViewActivity activity = detail(0);
		click(page(activity, 4).findViewById(R.id.ImageView_Home));
		assertEquals(0, shownChild(activity));

		click(page(activity, 0).findViewById(R.id.ImageView_Loc_Seoul));
		click(row(activity, 1).findViewById(R.id.ImageView_Golf_Detail_Info));
		// After Home, the second detail shows the other row's course, not the first one again.
		assertEquals("나래 골프클럽", text(page(activity, 4), R.id.TextView_Golf_Name));
	}

	@Test
	public void swipeCyclesTheForecastDays() throws Exception
	{
		View detail = page(detail(0), 4);

		// A swipe of 50 px to the left moves the days forward by one, so tomorrow's weather
		// becomes the first slot and its label changes.
		swipe(detail, 300, 250);
		assertEquals("구름 조금", text(detail, R.id.TextView_Today_WeatherText));
		assertEquals(R.drawable.text_tomorrowweather, background(detail, R.id.ImageView_Weather_Text_Today));
		assertEquals("비", text(detail, R.id.TextView_Tomorrow_WeatherText));
		assertEquals("맑음", text(detail, R.id.TextView_AfterTomorrow_Weather));
		swipe(detail, 300, 200);
		assertEquals("비", text(detail, R.id.TextView_Today_WeatherText));
		swipe(detail, 300, 200);
		// After three steps the cycle is back at today's 맑음.
		assertEquals("맑음", text(detail, R.id.TextView_Today_WeatherText));

		// A swipe to the right steps back, and from the first day it wraps round to 비, the third
		// day.
		swipe(detail, 200, 300);
		assertEquals("비", text(detail, R.id.TextView_Today_WeatherText));
		assertEquals(R.drawable.text_aftertomorrowweather, background(detail, R.id.ImageView_Weather_Text_Today));
		// A 30 px swipe does not change the day, so the threshold lies between 30 and 50 px.
		swipe(detail, 200, 230);
		assertEquals("비", text(detail, R.id.TextView_Today_WeatherText));
	}

	@Test
	public void forecastOfTwoDaysOrNoneStillShowsAndSwipes() throws Exception
	{
		File feed = new File(m_Data, "forecast_1100000000.xml");
		String strFeed = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8);
		// The regex removes the data elements with seq 4 and 5, each on its own line, which leaves
		// a shorter forecast.
		Files.write(feed.toPath(), strFeed.replaceAll("<data seq=\"[45]\">.*</data>", "").getBytes(StandardCharsets.UTF_8));
		ViewActivity activity = detail(0);
		View detail = page(activity, 4);
		assertEquals("구름 조금", text(detail, R.id.TextView_Tomorrow_WeatherText));
		swipe(detail, 300, 250);
		assertEquals("구름 조금", text(detail, R.id.TextView_Today_WeatherText));

		// A failed fetch leaves no forecast.
		feed.delete();
		click(detail.findViewById(R.id.ImageView_Home));
		click(page(activity, 0).findViewById(R.id.ImageView_Loc_Seoul));
		click(row(activity, 0).findViewById(R.id.ImageView_Golf_Detail_Info));
		// The same detail view is reused, and swiping still turns the label to tomorrow with no
		// forecast loaded.
		swipe(detail, 300, 250);
		assertEquals(R.drawable.text_tomorrowweather, background(detail, R.id.ImageView_Weather_Text_Today));
	}

	@Test
	public void mapTapShowsTheFullMapAndCloseReturns() throws Exception
	{
		View detail = page(detail(0), 4);
		View map = detail.findViewById(R.id.MapView);
		View close = detail.findViewById(R.id.ImageButton_close_Map);

		click(detail.findViewById(R.id.MapView_BackGround));
		ViewGroup.LayoutParams params = map.getLayoutParams();
		// The tap enlarges the map to 445 by 610, and close returns it to 435 by 182.
		assertEquals(445, params.width);
		assertEquals(610, params.height);
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.MapView_Full_BackGround).getVisibility());

		click(close);
		assertEquals(435, map.getLayoutParams().width);
		assertEquals(182, map.getLayoutParams().height);
		assertEquals(View.INVISIBLE, close.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.MapView_BackGround).getVisibility());
	}

	private void assertStarted(String strAction, String strUri)
	{
		Intent intent = nextStarted();
		assertEquals(strAction, intent.getAction());
		assertEquals(strUri, intent.getDataString());
	}

	@Test
	public void linksCallAndBrowseOnlyWhereTheCourseHasThem() throws Exception
	{
		ViewActivity activity = detail(0);
		View detail = page(activity, 4);

		click(detail.findViewById(R.id.ImageView_Call));
		assertStarted(Intent.ACTION_CALL, "tel:031-555-0101");
		click(detail.findViewById(R.id.ImageView_Homepage));
		assertStarted(Intent.ACTION_VIEW, "http://www.garam.example");
		click(detail.findViewById(R.id.ImageView_m_Homepage));
		assertStarted(Intent.ACTION_VIEW, "http://m.garam.example");

		// Back goes from the detail to the list, whose rows have their own mobile web and app
		// links.
		activity.onBackPressed();
		idle();
		click(row(activity, 0).findViewById(R.id.ImageView_Mobile_Web));
		assertStarted(Intent.ACTION_VIEW, "http://m.garam.example");
		click(row(activity, 0).findViewById(R.id.ImageView_App_Link));
		assertStarted(Intent.ACTION_VIEW, "http://app.garam.example");

		// 나래 has no number and no links.
		click(row(activity, 1).findViewById(R.id.ImageView_Mobile_Web));
		// Four clicks on 나래 rows and controls come before the one assertNull. Any intent they
		// started would still be waiting in the queue, so null shows that none of them started
		// anything.
		click(row(activity, 1).findViewById(R.id.ImageView_Golf_Detail_Info));
		click(detail.findViewById(R.id.ImageView_Call));
		click(detail.findViewById(R.id.ImageView_Homepage));
		assertNull(nextStarted());
	}
}
