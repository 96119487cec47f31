/*
 * Checks the app's companion-location SMS exchange from both ends. Incoming SMS are built as real
 * encrypted bodies, turned into PDUs and broadcast as SMS_RECEIVED. Tests then read which popup
 * code the app started. GoWithPopupActivity is opened directly with a code and a sender. This
 * checks the replies it sends, the positions it keeps, the coordinate checks and the queueing of
 * notices. GoWithDataManager is the state these steps share: the sender's name, the last message,
 * the last fixes and the kept positions.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dalmelio.golfking.GoWith.GoWithDataManager;
import dalmelio.golfking.GoWith.GoWithPos;
import dalmelio.golfking.GoWith.GoWithUtil;

public class CompanionSmsTest extends AppTestBase
{
	private static final String FROM = "01012345678";

	private static Intent popup(int nType)
	{
		return push(GoWithPopupActivity.class, nType);
	}

	/**
	 * The request popup shows its text in the receive layout and the notice popups in the ok
	 * layout, so both ids are tried.
	 */
	private static String shownMessage()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = (TextView) dialog.findViewById(R.id.popup_gowith_ok_msg);
		if (text == null)
			text = (TextView) dialog.findViewById(R.id.popup_gowith_receive_msg);
		return text.getText().toString();
	}

	private static void press(int nButton)
	{
		click(ShadowDialog.getLatestDialog().findViewById(nButton));
	}

	/** The SMS that GoWithUtil sends for this text, delivered to this phone as SMS_RECEIVED. */
	private void receive(Activity sender, String strPlain) throws Exception
	{
		// GoWithUtil produces the body, so the incoming SMS is encrypted and prefixed exactly as a
		// real one would be. lastSms then picks up that body. The destination number plays no part
		// here.
		new GoWithUtil().requestSMS(sender, "01099990000", strPlain);
		receiveBody(lastSms().getText());
	}

	private void receiveBody(String strBody) throws Exception
	{
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { deliverPdu(FROM, strBody) }).putExtra("format", "3gpp");
		// The broadcast is ordered, so a higher-priority receiver can stop it before the
		// priority-0 counter below sees it.
		m_App.sendOrderedBroadcast(sms, null);
		idle();
	}

	@Test
	public void companionSmsOpensItsPopupAndOtherSmsAreLeftAlone() throws Exception
	{
		// The host's part: the phone's notification sound.
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(m_App,
				android.provider.Settings.System.DEFAULT_NOTIFICATION_URI), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		// Consent is stored here. Without it the app ignores companion SMS, as
		// companionSmsIsIgnoredWithoutConsent shows.
		m_App.getSharedPreferences("GolfKing_LocAuth", 0).edit().putBoolean("GolfKing_LocAuth", true).commit();
		Activity view = Robolectric.buildActivity(ViewActivity.class).setup().get();
		// The phone's own SMS app, behind the app's receiver.
		final int[] nInbox = { 0 };
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(0);
		m_App.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				nInbox[0]++;
			}
		}, filter);

		receive(view, "<ReqPos>");
		Intent intent = nextStarted();
		assertEquals(GoWithPopupActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(258, intent.getIntExtra("<SMS_PUSH>", 0));
		// No contacts provider is installed in this test, so the display name stays the sender's
		// number.
		assertEquals(FROM, GoWithDataManager.getInstance().getMessageDisplayName());

		((AudioManager) m_App.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// The ringer is in vibrate mode, so the accept notice vibrates for 1000 ms, as asserted
		// below.
		receive(view, "<AcceptPos>,127.02765,37.49790");
		assertEquals(259, nextStarted().getIntExtra("<SMS_PUSH>", 0));
		assertEquals("<AcceptPos>,127.02765,37.49790", GoWithDataManager.getInstance().getMessage());
		assertEquals(1000, shadowOf((Vibrator) m_App.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		receive(view, "<RefusePos>");
		assertEquals(260, nextStarted().getIntExtra("<SMS_PUSH>", 0));
		receive(view, "<NotFindPos>");
		assertEquals(261, nextStarted().getIntExtra("<SMS_PUSH>", 0));

		receiveBody("See you at lunch");
		receiveBody("<GolfKing>0123ABCD");
		assertNull(nextStarted());
		// Six SMS arrive but only one reaches the counter. The four companion messages and the
		// prefixed body that does not decrypt are all kept from the counter. Neither of the last
		// two starts a popup.
		assertEquals(1, nInbox[0]);
	}

	@Test
	public void companionSmsIsIgnoredWithoutConsent() throws Exception
	{
		Activity view = Robolectric.buildActivity(ViewActivity.class).setup().get();
		receive(view, "<ReqPos>");
		// The consent preference was never set in this test, so the request starts nothing.
		assertNull(nextStarted());
	}

	/** Opens the request popup from FROM and presses nButton. */
	private ActivityController<GoWithPopupActivity> answer(int nButton)
	{
		// The popup names the sender from the manager, so the name is set before the activity is
		// built.
		GoWithDataManager.getInstance().setMessageDisplayName(FROM);
		ActivityController<GoWithPopupActivity> controller = Robolectric.buildActivity(GoWithPopupActivity.class, popup(258)).setup();
		assertTrue(shownMessage().startsWith(FROM + " 님이 지금"));
		press(nButton);
		// Every answer goes back to the sender of the request, whichever button was pressed.
		assertEquals(FROM, lastSms().getDestinationAddress());
		return controller;
	}

	@Test
	public void requestIsAnsweredWithTheLastFixOrNotFoundOrRefusal() throws Exception
	{
		GoWithDataManager gowith = GoWithDataManager.getInstance();

		// 127.0276543 is sent as "127.02765" and 37.4979 as "37.49790", so coordinates go out with
		// five decimals.
		gowith.setLastKnowGpsLocation(fix("gps", 127.0276543, 37.4979));
		assertTrue(answer(R.id.popup_gowith_receive_accept).get().isFinishing());
		assertEquals("<AcceptPos>,127.02765,37.49790", lastSmsPlainText());

		gowith.setLastKnowGpsLocation(null);
		// With no GPS fix, the network fix is used instead.
		gowith.setLastKnowNetworkLocation(fix("network", 127.0276543, 37.4979));
		answer(R.id.popup_gowith_receive_accept);
		assertEquals("<AcceptPos>,127.02765,37.49790", lastSmsPlainText());

		gowith.setLastKnowNetworkLocation(null);
		// With neither fix, accepting still replies, but with "<NotFindPos>".
		answer(R.id.popup_gowith_receive_accept);
		assertEquals("<NotFindPos>", lastSmsPlainText());

		answer(R.id.popup_gowith_receive_rejection);
		assertEquals("<RefusePos>", lastSmsPlainText());
	}

	/** Opens the position popup for the message; true when the popup showed. */
	private boolean receivePosition(String strMessage)
	{
		GoWithDataManager.getInstance().setMessageDisplayName(FROM);
		GoWithDataManager.getInstance().setMessage(strMessage);
		// The popup counts as shown only if the number of dialogs grew. An activity that finishes
		// right away showed nothing.
		int nDialogs = ShadowDialog.getShownDialogs().size();
		GoWithPopupActivity activity = Robolectric.buildActivity(GoWithPopupActivity.class, popup(259)).setup().get();
		boolean bShown = ShadowDialog.getShownDialogs().size() > nDialogs;
		assertEquals(!bShown, activity.isFinishing());
		return bShown;
	}

	@Test
	public void receivedPositionIsKeptAndOkOpensTheMap() throws Exception
	{
		assertTrue(receivePosition("<AcceptPos>,127.02765,37.49790"));
		assertTrue(shownMessage().startsWith(FROM + " 님께서"));
		// Entry 0 is not from a sender, which is why a single kept position gives length 2.
		GoWithPos[] kept = GoWithDataManager.getInstance().getGowithPosition(0, 0);
		assertEquals(2, kept.length);
		assertEquals(FROM, kept[1].m_szDisplayName);
		assertEquals(127.02765f, kept[1].m_fLon, 0);
		assertEquals(37.4979f, kept[1].m_fLat, 0);

		press(R.id.popup_gowith_request_ok);
		Intent map = nextStarted();
		assertEquals(GoWithActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(259, map.getIntExtra("<SMS_PUSH>", 0));
	}

	@Test
	public void acceptPosIsCheckedForPartsNumbersAndRanges() throws Exception
	{
		assertFalse("two parts", receivePosition("<AcceptPos>,127.02765"));
		assertFalse("not a number", receivePosition("<AcceptPos>,east,37.4979"));
		assertFalse("NaN", receivePosition("<AcceptPos>,NaN,37.4979"));
		assertFalse("longitude", receivePosition("<AcceptPos>,180.5,37.4979"));
		assertFalse("latitude", receivePosition("<AcceptPos>,127.02765,-90.5"));
		// None of the rejected messages added a kept position, so only entry 0 is left.
		assertEquals(1, GoWithDataManager.getInstance().getGowithPosition(0, 0).length);
		// The range ends are inclusive: -180 and 90 are accepted, while 180.5 and -90.5 above were
		// not.
		assertTrue("edges", receivePosition("<AcceptPos>,-180,90"));
	}

	@Test
	public void noticesNameTheSenderAndQueueOneAfterAnother() throws Exception
	{
		Contacts.install();
		ActivityController<GoWithPopupActivity> controller = Robolectric.buildActivity(GoWithPopupActivity.class,
				popup(260).putExtra("<DISPLAY_NAME>", Contacts.NUMBER)).setup();
		// The number from <DISPLAY_NAME> is shown as the contact's name, found through the
		// installed provider.
		assertTrue(shownMessage().startsWith(Contacts.NAME + " 님께서\n골프장 동행 위치 확인을\n거절"));

		// newIntent while a notice is open queues the next notice instead of replacing the one on
		// screen.
		controller.newIntent(popup(261).putExtra("<DISPLAY_NAME>", "01055556666"));
		controller.newIntent(popup(263));
		assertTrue(shownMessage().contains("거절"));

		press(R.id.popup_gowith_request_ok);
		assertTrue(shownMessage().startsWith("01055556666 님의\n골프장 동행 위치를\n찾을 수가 없습니다"));
		press(R.id.popup_gowith_request_ok);
		assertTrue(shownMessage().startsWith("현재 사용자님의 위치를"));
		assertFalse(controller.get().isFinishing());
		// The activity finishes only when the last queued notice is dismissed.
		press(R.id.popup_gowith_request_ok);
		assertTrue(controller.get().isFinishing());
	}
}
