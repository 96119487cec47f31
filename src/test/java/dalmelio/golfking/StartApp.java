/*
 * Prints what a start-up produces instead of asserting it: the short class name of the activity
 * that was started, each region's weather drawable name ("-" when it has none), and the course
 * names in the Seoul region list. The served files come from stubs/data. After ViewActivity
 * appears, the main looper is idled again before reading views, and once more after the region
 * click.
 */
package dalmelio.golfking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the app the way Android does, with the golf data and forecast stand-in serving stubs/data:
 * the launcher activity from the manifest, the main looper and the start-up's worker threads run
 * until ViewActivity is shown, then prints the main screen and one region's list. The host's part
 * only; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		StubServer server = new StubServer(new File("stubs/data"));
		server.pointJvmHere();

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity that answers the launcher intent in this package is loaded by name,
		// so the run follows the manifest rather than naming a class.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Robolectric.buildActivity(launcherClass, launcher).setup();

		Intent next = null;
		// Up to 300 rounds of 100 ms (about 30 seconds): each round idles the main looper so
		// posted start-up callbacks run, then takes the next started activity. If none arrives,
		// next stays null and the print below throws.
		for (int i = 0; i < 300 && next == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Any started activity other than ViewActivity is dropped and the wait goes on.
			if (next != null && next.getComponent() != null && !next.getComponent().getClassName().equals(ViewActivity.class.getName()))
				next = null;
			Thread.sleep(100);
		}
		System.out.println("Started: " + next.getComponent().getShortClassName());

		// The intent is passed to a new controller because Robolectric records started activities
		// without creating them.
		ViewActivity view = Robolectric.buildActivity(ViewActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// regions and icons pair by index, nine regions against nine icons.
		String[] regions = { "서울/경기", "충청남도", "충청북도", "강원도", "경상북도", "경상남도", "전라북도", "전라남도", "제주도" };
		int[] icons = { R.id.ImageView_Weather_00, R.id.ImageView_Weather_01, R.id.ImageView_Weather_02, R.id.ImageView_Weather_03,
				R.id.ImageView_Weather_04, R.id.ImageView_Weather_05, R.id.ImageView_Weather_06, R.id.ImageView_Weather_07, R.id.ImageView_Weather_08 };
		for (int i = 0; i < regions.length; i++)
		{
			ImageView icon = (ImageView) view.findViewById(icons[i]);
			// A resource id of 0 means the background was not made from a resource, and it prints
			// as "-".
			int nRes = shadowOf(icon.getBackground()).getCreatedFromResId();
			System.out.println(regions[i] + ": " + (nRes == 0 ? "-" : view.getResources().getResourceEntryName(nRes)));
		}

		view.findViewById(R.id.ImageView_Loc_Seoul).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the region click the list is on child 2 of the content flipper.
		ListView list = (ListView) ((android.view.ViewGroup) view.findViewById(R.id.ViewFlipper_Content)).getChildAt(2).findViewById(R.id.listView_Golf);
		System.out.println("서울/경기 courses:");
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  " + ((dalmelio.golfking.XMLParsing.Golf.GolfData) list.getAdapter().getItem(i)).getName());
		server.stop();
	}
}
