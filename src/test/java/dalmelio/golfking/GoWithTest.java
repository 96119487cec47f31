/*
 * Checks the companion feature from the sending side. This covers the consent dialog on first use
 * and the send page's number check. It covers the encrypted request SMS and the popup code that
 * reports success or error, and filling the number from a picked contact. It also covers the
 * companion map, built from the own GPS fix and the kept positions, and the error when there is no
 * fix. Popup codes link the steps. 256 means sent, 272 means error, 259 opens the map and 262
 * opens the send page.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dalmelio.golfking.GoWith.GoWithDataManager;

public class GoWithTest extends AppTestBase
{
	private static GoWithActivity sendPage()
	{
		GoWithActivity activity = Robolectric.buildActivity(GoWithActivity.class, push(GoWithActivity.class, 262)).setup().get();
		idle();
		return activity;
	}

	/** Types the number on the send page and presses send; returns the popup it starts. */
	private Intent send(GoWithActivity activity, String strNumber)
	{
		((EditText) page(activity, 1).findViewById(R.id.ImageView_Gowith_Send_Edit)).setText(strNumber);
		// Send either starts a popup or fails the assertion below. The popup's code reports the
		// outcome, so an invalid number still produces an intent.
		click(page(activity, 1).findViewById(R.id.ImageView_Gowith_Send_LocSend));
		Intent intent = nextStarted();
		assertEquals(GoWithPopupActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private int sendType(GoWithActivity activity, String strNumber)
	{
		return send(activity, strNumber).getIntExtra("<SMS_PUSH>", 0);
	}

	/** The message of the popup the popup activity shows for this intent. */
	private static String popupMessage(Intent intent)
	{
		// Building the activity shows the dialog whose ok-layout text is read back.
		Robolectric.buildActivity(GoWithPopupActivity.class, intent).setup();
		View content = ShadowDialog.getLatestDialog().findViewById(R.id.popup_gowith_ok_msg);
		return ((TextView) content).getText().toString();
	}

	@Test
	public void companionButtonAsksConsentOnceThenOpensTheSendPage() throws Exception
	{
		ViewActivity main = mainScreen();

		click(page(main, 0).findViewById(R.id.ImageView_GoWith));
		assertTrue(alertMessage(latestAlert()).startsWith("골프장 동행 찾기를 위해"));
		// The positive button stores the consent and then opens GoWithActivity on the send page,
		// child 1.
		click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(m_App.getSharedPreferences("GolfKing_LocAuth", 0).getBoolean("GolfKing_LocAuth", false));

		Intent intent = nextStarted();
		assertEquals(GoWithActivity.class.getName(), intent.getComponent().getClassName());
		Activity gowith = Robolectric.buildActivity(GoWithActivity.class, intent).setup().get();
		assertEquals(1, shownChild(gowith));

		int nDialogs = ShadowDialog.getShownDialogs().size();
		click(page(main, 0).findViewById(R.id.ImageView_GoWith));
		assertEquals(GoWithActivity.class.getName(), nextStarted().getComponent().getClassName());
		// With consent stored, a second tap opens the page directly and shows no dialog.
		assertEquals(nDialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void sendSendsAnEncryptedRequestAndShowsSuccess() throws Exception
	{
		GoWithActivity activity = sendPage();

		Intent success = send(activity, "01012345678");
		assertEquals(256, success.getIntExtra("<SMS_PUSH>", 0));
		assertEquals("01012345678", lastSms().getDestinationAddress());
		assertTrue(lastSms().getText().startsWith("<GolfKing>"));
		assertEquals("<ReqPos>", lastSmsPlainText());
		assertTrue(popupMessage(success).startsWith("01012345678 님께"));

		// The last-SMS record is cleared, so the null below proves the invalid number sent
		// nothing.
		shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
		Intent error = send(activity, "02012345678");
		assertEquals(272, error.getIntExtra("<SMS_PUSH>", 0));
		assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());
		assertTrue(popupMessage(error).startsWith("입력하신 정보가"));
	}

	@Test
	public void phoneNumberCheck() throws Exception
	{
		GoWithActivity activity = sendPage();

		// A 10-digit number with the 011 prefix passes. Spaces around a number are trimmed, while
		// the 015 prefix, a letter, 12 digits or text with a name are refused.
		assertEquals("ten digits", 256, sendType(activity, "0111234567"));
		assertEquals("trimmed", 256, sendType(activity, "  01712345678 "));
		assertEquals("prefix", 272, sendType(activity, "01512345678"));
		assertEquals("not digits", 272, sendType(activity, "0101234567a"));
		assertEquals("length", 272, sendType(activity, "010123456789"));
		assertEquals("someone else's name", 272, sendType(activity, "홍길동(01098765432)"));
	}

	@Test
	public void pickedContactFillsTheFieldAndIsSentTo() throws Exception
	{
		Contacts.install();
		GoWithActivity activity = sendPage();

		click(page(activity, 1).findViewById(R.id.ImageView_Gowith_Send_Contacts));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.getType());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// The field shows the name with the number in parentheses. Typed by hand, this same text
		// is refused in phoneNumberCheck, yet the picked one is sent to the number and names the
		// contact in the popup.
		EditText edit = (EditText) page(activity, 1).findViewById(R.id.ImageView_Gowith_Send_Edit);
		assertEquals("홍길동(01098765432)", edit.getText().toString());

		click(page(activity, 1).findViewById(R.id.ImageView_Gowith_Send_LocSend));
		assertEquals(Contacts.NUMBER, lastSms().getDestinationAddress());
		assertEquals(Contacts.NAME, nextStarted().getStringExtra("<DISPLAY_NAME>"));
	}

	@Test
	public void companionMapPinsOwnFixAndKeptPositions() throws Exception
	{
		// Starting the service lets the simulated GPS fix reach the manager as the own position.
		Robolectric.buildService(LocationServices.class).create().startCommand(0, 1);
		LocationManager manager = (LocationManager) m_App.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 127.0, 37.5));
		idle();
		GoWithDataManager gowith = GoWithDataManager.getInstance();
		gowith.setGoWithPosition("철수", "01011112222", 127.0f, 37.59f);
		gowith.setGoWithPosition("영희", "01033334444", 127.0f, 37.55f);

		ActivityController<GoWithActivity> controller = Robolectric.buildActivity(GoWithActivity.class, push(GoWithActivity.class, 259)).setup();
		GoWithActivity activity = controller.get();
		assertEquals(2, shownChild(activity));

		MapView map = (MapView) page(activity, 2).findViewById(R.id.GoWithMapView);
		// One overlay per pin: the two kept senders in order, then the own position, named 나,
		// last.
		assertEquals(3, map.getOverlays().size());
		assertEquals("철수", ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0).getSnippet());
		assertEquals("영희", ((ItemizedOverlay<?>) map.getOverlays().get(1)).getItem(0).getSnippet());
		assertEquals("나", ((ItemizedOverlay<?>) map.getOverlays().get(2)).getItem(0).getSnippet());
		assertTrue(((ItemizedOverlay<?>) map.getOverlays().get(2)).getItem(0).getTitle().matches("[AP]M \\d\\d:\\d\\d"));
		// The centre latitude is midway between the extremes: (37.5 + 37.59) / 2 = 37.545, which
		// is 37545000 in microdegrees.
		assertEquals(37545000, map.getMapCenter().getLatitudeE6(), 1);
		assertEquals(127000000, map.getMapCenter().getLongitudeE6(), 1);
		assertEquals(13, map.getZoomLevel());
		// Layout and drawing on a real bitmap run the overlays' drawing code.
		map.layout(0, 0, 480, 600);
		map.draw(new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)));

		click(page(activity, 2).findViewById(R.id.ImageButton_close_Map));
		// Closing the map clears the kept positions, leaving only entry 0, and finishes the
		// activity.
		assertEquals(1, gowith.getGowithPosition(0, 0).length);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void companionMapWithoutOwnFixShowsTheErrorAndHomeReturnsToMain() throws Exception
	{
		GoWithActivity activity = Robolectric.buildActivity(GoWithActivity.class, push(GoWithActivity.class, 259)).setup().get();
		// Without a fix, opening the map starts the error popup with code 272 and stays on child
		// 0.
		Intent error = nextStarted();
		assertEquals(GoWithPopupActivity.class.getName(), error.getComponent().getClassName());
		assertEquals(272, error.getIntExtra("<SMS_PUSH>", 0));
		assertEquals(0, shownChild(activity));

		ActivityController<ViewActivity> main = Robolectric.buildActivity(ViewActivity.class).setup();
		// This moves the main screen off page 0, so returning to child 0 below shows that Home
		// reset it.
		click(page(main.get(), 0).findViewById(R.id.ImageView_Search_Chosung));
		click(page(sendPage(), 1).findViewById(R.id.ImageView_Home));
		Intent home = nextStarted();
		assertEquals(ViewActivity.class.getName(), home.getComponent().getClassName());
		main.newIntent(home);
		assertEquals(0, shownChild(main.get()));
	}
}
