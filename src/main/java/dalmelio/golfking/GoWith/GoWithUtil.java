/*
 * Sends a GoWith message by SMS. The text is encrypted with AesCrypto using the GoWithDataManager
 * seed, prefixed with <GolfKing>, and handed to SmsManager along with broadcasts for the sent and
 * delivered results. Two receivers turn those results into toasts. requestSMS registers them and
 * sets m_bSendSMS, and unregisterSMS removes them only when that flag is set.
 */
package dalmelio.golfking.GoWith;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

public class GoWithUtil
{
	/**
	 * Set once requestSMS has registered the receivers, so unregisterSMS only unregisters them
	 * when they are registered. Android throws when asked to unregister an unknown receiver.
	 */
	private boolean m_bSendSMS;
	
	private BroadcastReceiver m_sentReceiver = new BroadcastReceiver()
	{ 
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// RESULT_OK is silent. The three listed failure codes each show a toast, and any other
			// code shows nothing.
			switch(getResultCode())
			{
			case Activity.RESULT_OK:
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				Toast.makeText(((ContextWrapper) context).getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				Toast.makeText(((ContextWrapper) context).getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				Toast.makeText(((ContextWrapper) context).getBaseContext(), "NULL PDU", Toast.LENGTH_SHORT).show(); 
				break;
			}
		}
	};
	
	private BroadcastReceiver m_recvReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The delivery report shows a toast only for success or cancellation.
			switch(getResultCode())
			{
			case Activity.RESULT_OK:
				Toast.makeText(((ContextWrapper) context).getBaseContext(), "SMS delivered", Toast.LENGTH_SHORT).show(); 
				break; 
			case Activity.RESULT_CANCELED:
				Toast.makeText(((ContextWrapper) context).getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show(); 
				break; 
			}
		}
	};
	
	public void unregisterSMS(Activity activity)
	{
		if(m_bSendSMS == true)
		{
			activity.unregisterReceiver(m_sentReceiver);
			activity.unregisterReceiver(m_recvReceiver);
		}
		m_bSendSMS = false;
	}	

	/**
	 * Returns false without sending when any argument is null or encryption fails. An exception
	 * from encrypt is only printed.
	 */
	public boolean requestSMS(Activity activity, String szPhoneNumber, String szMessage)
	{
		if(activity == null || szPhoneNumber == null || szMessage == null)
		{
			return false;
		}
		
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVER";
		
		String szSendMessage = "<GolfKing>";
		
		// 암호화
		String szEcrpyted = null;
		try
		{
			szEcrpyted = AesCrypto.encrypt(GoWithDataManager.m_CryptoSeed, szMessage.getBytes());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Both kinds of encryption failure, thrown or returning null, end here with no receiver
		// registered and no SMS sent.
		if(szEcrpyted == null)
		{
			return false;
		}
		szSendMessage += szEcrpyted;
		m_bSendSMS = true;
		
		// Each call builds broadcast intents for the SMS_SENT and SMS_DELIVER actions and
		// registers both receivers before sending, so this send's results reach them.
		PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0, new Intent(SENT), 0);
		PendingIntent deliverPI = PendingIntent.getBroadcast(activity, 0, new Intent(DELIVERED), 0);
		activity.registerReceiver(m_sentReceiver, new IntentFilter(SENT));
		activity.registerReceiver(m_recvReceiver, new IntentFilter(DELIVERED));
			
		SmsManager smsManager = SmsManager.getDefault(); 
		smsManager.sendTextMessage(szPhoneNumber, null, szSendMessage, sentPI, deliverPI);
		return true;
	}
	
	/**
	 * Same steps as the Activity overload, but it registers on any Context and reports the outcome
	 * through result instead of returning early.
	 */
	public boolean requestSMS(Context context, String szPhoneNumber, String szMessage)
	{
		boolean result = false;
		if(context == null || szPhoneNumber == null || szMessage == null)
		{
			result = false;
		}
		else
		{			
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVER";
			
			String szSendMessage = "<GolfKing>";

			// 암호화
			String szEcrpyted = null;
			try
			{
				szEcrpyted = AesCrypto.encrypt(GoWithDataManager.m_CryptoSeed, szMessage.getBytes());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if(szEcrpyted != null)
			{
				szSendMessage += szEcrpyted;
				m_bSendSMS = true;
				
				PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);
				PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);
				context.registerReceiver(m_sentReceiver, new IntentFilter(SENT));
				context.registerReceiver(m_recvReceiver, new IntentFilter(DELIVERED));
				
				SmsManager smsManager = SmsManager.getDefault(); 
				smsManager.sendTextMessage(szPhoneNumber, null, szSendMessage, sentPI, deliverPI);				
				result = true;
			}
		}
		
		return result;
	}
}
