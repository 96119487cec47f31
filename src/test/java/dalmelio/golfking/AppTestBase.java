/*
 * Gives each test a fresh copy of the stub data, a server over it, and the app under Robolectric.
 * It also adds helpers that drive the main looper and find screens and views. Other helpers read
 * the started intents, dialogs and SMS that Robolectric records. Many helpers consume recorded
 * state: nextStarted pops intents in order, and the SMS helpers read the last message sent. Tests
 * therefore read results right after the action that caused them. The Contacts provider and
 * deliverPdu supply the incoming side, one contact and raw SMS PDUs.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dalmelio.golfking.Adapter.AdapterGolfInfo;
import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.GoWith.AesCrypto;
import dalmelio.golfking.GoWith.GoWithDataManager;
import stubserver.StubServer;

/** Runs the app under Robolectric against the server stand-in, serving a copy of stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();

	/**
	 * A per-test copy, so tests that rewrite or delete feed files leave stubs/data untouched.
	 */
	protected File m_Data;
	protected StubServer m_Server;
	protected ShareApplication m_App;
	protected org.robolectric.android.controller.ActivityController<MainActivity> m_Main;

	@Before
	public void setUpApp() throws Exception
	{
		// TemporaryFolder removes the copy after each test.
		m_Data = m_Folder.newFolder("data");
		for (File file : new File("stubs/data").listFiles())
			Files.copy(file.toPath(), new File(m_Data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		m_Server = new StubServer(m_Data);
		m_Server.pointJvmHere();
		m_App = (ShareApplication) RuntimeEnvironment.getApplication();
		// The singleton and the adapter's statics outlive one test in Robolectric's class loader.
		GoWithDataManager.getInstance().onDestory();
		// The server's data comes from the copy made above.
		AdapterGolfInfo.setDetailClick(false);
	}

	@After
	public void stopServer()
	{
		m_Server.stop();
	}

	protected static void idle()
	{
		// Runs the tasks queued on the main looper, which is where clicks and posted work
		// complete.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An intent for the activity with this <SMS_PUSH> code. */
	protected static Intent push(Class<?> target, int nType)
	{
		// The receiving activities read the code from this extra. For example, 258 opens the
		// request popup and 262 opens the send page.
		return new Intent(RuntimeEnvironment.getApplication(), target).putExtra("<SMS_PUSH>", nType);
	}

	protected static Location fix(String strProvider, double lfLon, double lfLat)
	{
		Location location = new Location(strProvider);
		location.setLongitude(lfLon);
		location.setLatitude(lfLat);
		// The time is set to now so the fix carries a current timestamp rather than zero.
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** The next activity the app started, skipping none. */
	protected Intent nextStarted()
	{
		// Each call removes the intent it returns. Calling it again gives the next intent, or null
		// when none is left.
		return shadowOf((Application) m_App).getNextStartedActivity();
	}

	/** Launches MainActivity and runs the start-up until it starts ViewActivity. */
	protected Intent startUp() throws Exception
	{
		// setup runs the whole create, start and resume sequence before the polling begins.
		m_Main = Robolectric.buildActivity(MainActivity.class).setup();
		return waitForViewActivity();
	}

	protected Intent waitForViewActivity() throws Exception
	{
		// Start-up work does not always finish in one idle pass. The loop idles and sleeps 50 ms
		// up to 200 times, about ten seconds, before it fails. Intents for other activities are
		// consumed and dropped along the way.
		for (int i = 0; i < 200; i++)
		{
			idle();
			Intent intent = nextStarted();
			if (intent != null && intent.getComponent().getClassName().equals(ViewActivity.class.getName()))
				return intent;
			Thread.sleep(50);
		}
		throw new AssertionError("ViewActivity was not started");
	}

	/** The start-up, then the main screen it opens. */
	protected ViewActivity mainScreen() throws Exception
	{
		// The returned intent is passed on, so ViewActivity starts with whatever extras start-up
		// gave it.
		ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, startUp()).setup().get();
		idle();
		return activity;
	}

	protected static void click(View view)
	{
		view.performClick();
		idle();
	}

	protected static int shownChild(Activity activity)
	{
		return ((android.widget.ViewFlipper) activity.findViewById(R.id.ViewFlipper_Content)).getDisplayedChild();
	}

	protected static View page(Activity activity, int nChild)
	{
		return ((ViewGroup) activity.findViewById(R.id.ViewFlipper_Content)).getChildAt(nChild);
	}

	protected static ListView list(Activity activity, int nChild)
	{
		// nChild is the flipper page whose ListView is wanted. DetailInfoTest uses page 2 for the
		// region list.
		return (ListView) page(activity, nChild).findViewById(R.id.listView_Golf);
	}

	protected static String text(View parent, int nId)
	{
		return ((TextView) parent.findViewById(nId)).getText().toString();
	}

	/** The resource a view's background was made from. */
	protected static int background(View parent, int nId)
	{
		// Yields the drawable's resource id, so tests can compare it with R.drawable constants
		// such as the _n and _d icons.
		return shadowOf(parent.findViewById(nId).getBackground()).getCreatedFromResId();
	}

	/** The newest AlertDialog that is not one of the start-up's progress dialogs. */
	protected static AlertDialog latestAlert()
	{
		// ProgressDialog is itself an AlertDialog, which is why it is excluded. The loop keeps the
		// last match, so the newest one wins. It returns null when no alert was shown.
		AlertDialog dialog = null;
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs())
			if (shown instanceof AlertDialog && !(shown instanceof ProgressDialog))
				dialog = (AlertDialog) shown;
		return dialog;
	}

	protected static String alertMessage(AlertDialog dialog)
	{
		return shadowOf(dialog).getMessage().toString();
	}

	protected static String lastSmsPlainText() throws Exception
	{
		// The body is the "<GolfKing>" prefix followed by hex ciphertext. Only the part after the
		// prefix is decrypted.
		String szBody = lastSms().getText();
		return AesCrypto.decrypt(GoWithDataManager.m_CryptoSeed, szBody.substring("<GolfKing>".length()));
	}

	protected static org.robolectric.shadows.ShadowSmsManager.TextSmsParams lastSms()
	{
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertNotNull("no SMS sent", sms);
		return sms;
	}

	/** An SMS-DELIVER PDU in the GSM 7-bit alphabet, from a national number of even or odd length. */
	protected static byte[] deliverPdu(String szFrom, String szBody) throws Exception
	{
		// The bytes are laid out in the order an SMS-DELIVER PDU expects. The service centre field
		// is empty and comes first, then the first octet, then the sender.
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		pdu.write(0x00);			// no service centre address
		pdu.write(0x04);			// SMS-DELIVER
		// The address length counts digits, not bytes. "01012345678" gives 11, even though it
		// takes six bytes.
		pdu.write(szFrom.length());
		pdu.write(0x81);
		String szDigits = szFrom.length() % 2 == 0 ? szFrom : szFrom + "F";
		// Digits go two per byte with the pair swapped. An odd number is padded with F, so
		// "01012345678" ends with the pair "8F" written as 0xF8.
		for (int i = 0; i < szDigits.length(); i += 2)
			pdu.write(Integer.parseInt("" + szDigits.charAt(i + 1) + szDigits.charAt(i), 16));
		pdu.write(0x00);			// protocol
		pdu.write(0x00);			// GSM 7-bit
		pdu.write(new byte[] { 0x21, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00 });
		// The packed text carries its own septet count, which closes the PDU after the time stamp
		// bytes.
		pdu.write(GsmAlphabet.stringToGsm7BitPacked(szBody));
		return pdu.toByteArray();
	}

	/** The host's contacts provider: one contact, 홍길동, with the number 01098765432. */
	public static class Contacts extends ContentProvider
	{
		/**
		 * The one contact has id 7, and the query branches below answer only for that id or its
		 * number.
		 */
		public static final String NAME = "홍길동";
		public static final String NUMBER = "01098765432";

		public static void install()
		{
			Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		}

		/**
		 * The URI path decides the branch. Phone lookups return the name only for NUMBER. Phone
		 * rows are returned only when the first selection argument is "7". Any other query returns
		 * the single contact row.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
		{
			String path = uri.getPath();
			if (path.startsWith("/phone_lookup/"))
			{
				MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name" });
				if (uri.getLastPathSegment().equals(NUMBER))
					cursor.addRow(new Object[] { 7, NAME });
				return cursor;
			}
			if (path.startsWith("/data/phones"))
			{
				MatrixCursor cursor = new MatrixCursor(new String[] { "contact_id", "data1" });
				if ("7".equals(args[0]))
					cursor.addRow(new Object[] { 7, NUMBER });
				return cursor;
			}
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
			cursor.addRow(new Object[] { 7, NAME, "1" });
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
