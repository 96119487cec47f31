/*
 * Exercises the main ViewActivity built by mainScreen(): the per-region weather icons, the course
 * lists reached by region or by initial consonant, back-key navigation, and the exit popup. Pages
 * of the content flipper are reached by index through page() and list(), and shownChild() tells
 * which one is visible. In these tests page 0 is the main screen, 1 the consonant picker, 2 the
 * region list, 3 the consonant list and 4 the course detail. Expected names, counts and drawables
 * follow the test data that AppTestBase puts in place.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import dalmelio.golfking.XMLParsing.Golf.GolfData;

public class MainScreenTest extends AppTestBase
{
	/**
	 * Collects the names of the adapter's GolfData items in adapter order, so one assertEquals
	 * checks both the contents and the order of a list.
	 */
	private static List<String> names(ListView list)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((GolfData) list.getAdapter().getItem(i)).getName());
		return names;
	}

	@Test
	public void eachRegionShowsTheFirstForecastOfItsZone() throws Exception
	{
		// Only the first wfEn of this forecast file is changed from Rain to Fog, and this happens
		// before the screen is built, so the expected icons below reflect the file as changed.
		File jeju = new File(m_Data, "forecast_5000000000.xml");
		String strFeed = new String(Files.readAllBytes(jeju.toPath()), StandardCharsets.UTF_8);
		Files.write(jeju.toPath(), strFeed.replaceFirst("<wfEn>Rain</wfEn>", "<wfEn>Fog</wfEn>").getBytes(StandardCharsets.UTF_8));

		View main = page(mainScreen(), 0);

		int[] icons = { R.id.ImageView_Weather_00, R.id.ImageView_Weather_01, R.id.ImageView_Weather_02, R.id.ImageView_Weather_03,
				R.id.ImageView_Weather_04, R.id.ImageView_Weather_05, R.id.ImageView_Weather_06, R.id.ImageView_Weather_07 };
		// expected[i] pairs with icons[i]; the drawables are not in index order (06 at index 3, 00
		// at indexes 0 and 7), so each entry follows that region's forecast rather than its
		// position.
		int[] expected = { R.drawable.links_weather_00, R.drawable.links_weather_01, R.drawable.links_weather_02, R.drawable.links_weather_06,
				R.drawable.links_weather_03, R.drawable.links_weather_04, R.drawable.links_weather_05, R.drawable.links_weather_00 };
		for (int i = 0; i < icons.length; i++)
			assertEquals("region " + i, expected[i], background(main, icons[i]));
		// An unknown condition leaves the icon bare.
		assertNull(main.findViewById(R.id.ImageView_Weather_08).getBackground());
	}

	@Test
	public void regionButtonListsItsCoursesUnderItsTitle() throws Exception
	{
		ViewActivity activity = mainScreen();

		// A region button on page 0 switches to page 2, the region list.
		click(page(activity, 0).findViewById(R.id.ImageView_Loc_Seoul));
		assertEquals(2, shownChild(activity));
		// Asserting a List rather than a set also fixes the order in which the adapter shows the
		// courses.
		assertEquals(Arrays.asList("가람 컨트리클럽", "나래 골프클럽"), names(list(activity, 2)));
		assertEquals(R.drawable.text_area_01, background(page(activity, 2), R.id.ImageView_Title));

		// Back leaves the region list before the next region is picked from page 0.
		activity.onBackPressed();
		click(page(activity, 0).findViewById(R.id.ImageView_Loc_JeJu));
		assertEquals(Arrays.asList("한라 골프클럽", "Dal's Golf Club"), names(list(activity, 2)));
		assertEquals(R.drawable.text_area_09, background(page(activity, 2), R.id.ImageView_Title));

		// A region no course holds finds nothing and gives no title.
		assertTrue(m_App.getGolfDataManager().getGolfDataList(1, "없는도").isEmpty());
		// With no course in that region the list comes back empty rather than null, and the title
		// lookup gives null.
		assertNull(m_App.getGolfDataManager().getGolfTitleData(1));
	}

	@Test
	public void consonantButtonListsItsCoursesAndHomeGoesBack() throws Exception
	{
		ViewActivity activity = mainScreen();

		// The consonant search opens page 1; picking a consonant there shows page 3.
		click(page(activity, 0).findViewById(R.id.ImageView_Search_Chosung));
		assertEquals(1, shownChild(activity));
		click(page(activity, 1).findViewById(R.id.ImageView_Chosung_Ga));
		assertEquals(3, shownChild(activity));
		assertEquals(Arrays.asList("가람 컨트리클럽", "가온 골프장"), names(list(activity, 3)));
		assertEquals(R.drawable.text_tile_inital_01, background(page(activity, 3), R.id.ImageView_Title));

		// Page 3 has its own Search_Chosung button, which returns to the picker on page 1.
		click(page(activity, 3).findViewById(R.id.ImageView_Search_Chosung));
		// In this data the Etc button lists only the course whose name does not start with a
		// Korean consonant.
		click(page(activity, 1).findViewById(R.id.ImageView_Chosung_Etc));
		assertEquals(Arrays.asList("Dal's Golf Club"), names(list(activity, 3)));
		assertEquals(R.drawable.text_tile_inital_15, background(page(activity, 3), R.id.ImageView_Title));

		activity.onBackPressed();
		click(page(activity, 1).findViewById(R.id.ImageView_Chosung_Ja));
		// A consonant with no course still gives the list an adapter, just with no items, since
		// names() reads the adapter directly.
		assertTrue(names(list(activity, 3)).isEmpty());

		activity.onBackPressed();
		// Home on page 1 jumps straight back to page 0.
		click(page(activity, 1).findViewById(R.id.ImageView_Home));
		assertEquals(0, shownChild(activity));
	}

	@Test
	public void backKeyFollowsTheScreenTree() throws Exception
	{
		ViewActivity activity = mainScreen();

		click(page(activity, 0).findViewById(R.id.ImageView_Search_Chosung));
		click(page(activity, 1).findViewById(R.id.ImageView_Chosung_Ga));
		// getView builds row 0 so its detail button can be clicked, which opens page 4.
		click(list(activity, 3).getAdapter().getView(0, null, list(activity, 3)).findViewById(R.id.ImageView_Golf_Detail_Info));
		assertEquals(4, shownChild(activity));
		activity.onBackPressed();
		// idle() lets work queued when the detail page closes run before the shown page is
		// checked.
		idle();
		assertEquals(3, shownChild(activity));
		activity.onBackPressed();
		// Back from the consonant list returns to the picker on page 1, not to page 0, so back
		// retraces the path taken.
		assertEquals(1, shownChild(activity));
		activity.onBackPressed();
		assertEquals(0, shownChild(activity));

		click(page(activity, 0).findViewById(R.id.ImageView_Loc_Seoul));
		click(list(activity, 2).getAdapter().getView(1, null, list(activity, 2)).findViewById(R.id.ImageView_Golf_Detail_Info));
		activity.onBackPressed();
		idle();
		assertEquals(2, shownChild(activity));
		activity.onBackPressed();
		// A list reached from a region button goes back straight to page 0, skipping the picker.
		assertEquals(0, shownChild(activity));
	}

	@Test
	public void exitPopupOnMainEndsTheApp() throws Exception
	{
		ViewActivity activity = mainScreen();

		// Back on the main page asks for confirmation instead of leaving.
		activity.onBackPressed();
		AlertDialog exit = latestAlert();
		assertEquals("프로그램을 종료 하시겠습니까?", alertMessage(exit));
		// The negative button only closes the popup and leaves the exit flag unset.
		click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(m_App.getShareExit());

		activity.onBackPressed();
		click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(m_App.getShareExit());
		assertTrue(activity.isFinishing());

		// Back on MainActivity the flag stops the location service and ends the process; the exit is
		// caught here so the test run goes on.
		SecurityManager previous = System.getSecurityManager();
		// Allows every permission but turns System.exit into a SecurityException that carries the
		// status, so the exit can be caught.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission permission) {}

			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			// Pausing and resuming MainActivity brings it back to the foreground, where it acts on
			// the exit flag.
			m_Main.pause().resume();
		}
		catch (SecurityException e)
		{
			// Reached only if exit was called; the status must be 0.
			assertEquals("exit 0", e.getMessage());
		}
		finally
		{
			// Restored in finally so the former manager is back even when an assert above fails.
			System.setSecurityManager(previous);
		}
		assertTrue(m_Main.get().isFinishing());
		// Ending the app also stops LocationServices, which is the next stopped service recorded.
		assertEquals(LocationServices.class.getName(), shadowOf(m_App).getNextStoppedService().getComponent().getClassName());
	}
}
