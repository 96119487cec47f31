/*
 * Shows go-with dialogs one at a time from a queue obtained from GoWithDataManager. Each intent
 * with a nonzero <SMS_PUSH> code adds a PopupHistory entry holding that code, the manager's
 * current message and a display name. If no dialog is showing, checkPopupEvent polls the next
 * entry and setOnHandlerProcess opens the matching PopupGoWith dialog. Every dialog's onDismiss
 * calls checkPopupEvent again, so the queue drains one dialog after another and the activity
 * finishes once it is empty. Button handlers reply by SMS, save the permission, store a received
 * position or flag that the map should open after the last dialog.
 */
package dalmelio.golfking;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;
import java.util.Queue;
import java.util.StringTokenizer;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.DefineGoWith;
import dalmelio.golfking.GoWith.GoWithClickEventListener;
import dalmelio.golfking.GoWith.GoWithDataManager;
import dalmelio.golfking.GoWith.GoWithUtil;
import dalmelio.golfking.GoWith.PopupHistory;
import dalmelio.golfking.Library.LibSharePreferences;
import dalmelio.golfking.Popup.PopupGoWith;

public class GoWithPopupActivity extends Activity
{
	private ShareApplication m_Share = null;
	private Context m_Context = null;
	private Activity m_Activity = null;
	
	private PopupGoWith m_popup = null;
	private GoWithUtil m_GoWithUtil = null;
	/**
	 * Entry currently dispatched by checkPopupEvent; the handlers read its type, message and
	 * szPhoneNumber from here.
	 */
	private PopupHistory m_PopupMessage = null;
	
	/**
	 * Obtained from the GoWithDataManager singleton in onCreate. When it is null, no entries are
	 * added and checkPopupEvent finishes at once.
	 */
	private Queue<PopupHistory> m_PopupQueue = null;
	
	/**
	 * Set by OK on the position-received dialog; checkPopupEvent reads and clears it once nothing
	 * is left to show.
	 */
	private boolean m_bGoogleMapMove = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
		//타이틀바 제거
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//화면 켜진 상태로 유지
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Blurs whatever lies behind this dialog-style window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
		m_Context = this;
		m_Activity = this;
		
		m_GoWithUtil = new GoWithUtil();
		m_Share = (ShareApplication) getApplication();
		m_popup = new PopupGoWith();
		
		m_PopupMessage = new PopupHistory();
		
		GoWithDataManager gowith = GoWithDataManager.getInstance();
		
		Intent msg = getIntent();
        int iType = msg.getIntExtra("<SMS_PUSH>", 0);
        String szDisplayName = msg.getStringExtra("<DISPLAY_NAME>");
        
        //메세지 내용이 있으면 팝업메세지 정보를 쌓음
        m_PopupQueue = gowith.getPopupHistoryManager();
        if( 0 != iType && null != m_PopupQueue )
		{
			// The name extra takes priority; without it, the manager's message display name is
			// stored in szPhoneNumber. If a dialog is already up, the entry waits until that
			// dialog's dismiss polls the queue.
			PopupHistory popup = new PopupHistory();
			popup.iPopupType = iType;
			popup.szMessage = gowith.getMessage();
			
			if( null == szDisplayName )
				szDisplayName = gowith.getMessageDisplayName();
			popup.szPhoneNumber = szDisplayName;
			
			m_PopupQueue.add(popup);
			
			if( false == m_popup.isShowing() )
				checkPopupEvent();
		}
    }
    
    @Override
	public void onNewIntent(Intent intent)
	{
    	int iType = intent.getIntExtra("<SMS_PUSH>", 0);
    	String szDisplayName = intent.getStringExtra("<DISPLAY_NAME>");
		
		// Same queueing as onCreate for intents that reach the running instance. A null queue here
		// means none was available at creation, and the intent is ignored.
		if( 0 != iType && null != m_PopupQueue)
		{
			GoWithDataManager gowith = GoWithDataManager.getInstance();
			
			PopupHistory popup = new PopupHistory();
			popup.iPopupType = iType;
			popup.szMessage = gowith.getMessage();
			
			if( null == szDisplayName )
				szDisplayName = gowith.getMessageDisplayName();
			popup.szPhoneNumber = szDisplayName;
			
			m_PopupQueue.add(popup);
			
			if( false == m_popup.isShowing() )
				checkPopupEvent();
		}
		
		super.onNewIntent(intent);
	}
    
    /**
     * Opens the dialog for one queued type. Each branch installs a listener whose onDismiss calls
     * checkPopupEvent, which keeps the chain going. A branch that exits early calls
     * checkPopupEvent itself, so a bad entry does not stop the entries behind it.
     */
    private void setOnHandlerProcess(int nHandleType)
	{
		switch( nHandleType )
		{
			// position request was sent
			case DefineGoWith.HANDLER_CALL_GOWITH_SEND:
			{
				if( null == m_PopupMessage )
				{
					checkPopupEvent();
					return;
				}
				
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
					}
				};
				
				m_popup.call_SuccessRequestPhoneNumber(m_Context, m_PopupMessage.szPhoneNumber, clickEvent);
			}
			break;
			
			// someone requests this device's position
			case DefineGoWith.HANDLER_CALL_GOWITH_REQUEST:
			{
				if( null == m_PopupMessage )
				{
					checkPopupEvent();
					return;
				}
				
				GoWithDataManager gowith = GoWithDataManager.getInstance();
				
				// The stored value serves both as the SMS target for replies and as the contacts
				// lookup key for the name shown in the dialog.
				final String szPhoneNumber = m_PopupMessage.szPhoneNumber;
				final String szDisplayName = getContactsDisplayName(szPhoneNumber);
				
				
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
						// Reject sends the refusal tag back to the requester.
						if( null != m_GoWithUtil )
							m_GoWithUtil.requestSMS(m_Activity, szPhoneNumber, "<RefusePos>");
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
						//위치 정보를 보냄
						GoWithDataManager gowith = GoWithDataManager.getInstance();
						Location currLocation = gowith.getLastKnowGpsLocation();
						
						if( null != m_GoWithUtil )
						{
							if( null == currLocation )
								currLocation = gowith.getLastKnowNetworkLocation();
							
							if( null == currLocation )
							{
								m_GoWithUtil.requestSMS(m_Activity, szPhoneNumber, "<NotFindPos>");
							}
							else
							{
								// Longitude comes before latitude, with five decimals. Locale.US
								// keeps the decimal separator a point, because a comma would split
								// each value when the receiver tokenizes on commas. Example: lon
								// 127.0276 and lat 37.4979 give the tag followed by
								// ",127.02760,37.49790".
								m_GoWithUtil.requestSMS(m_Activity, szPhoneNumber, String.format(Locale.US, "<AcceptPos>,%.5f,%.5f", currLocation.getLongitude(), currLocation.getLatitude()));
							}
						}
					}
				};
				
				m_popup.call_RequestPosition(m_Context, szDisplayName, clickEvent);
			}
			break;
			
			// the other side sent its position
			case DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_ACCEPT:
			{
				if( null == m_PopupMessage )
				{
					checkPopupEvent();
					return;
				}
				
				final String szMessage = m_PopupMessage.szMessage;
				
				if( null == szMessage )
				{
					checkPopupEvent();
					return;
				}
				
				// Expects exactly three fields: tag, longitude, latitude. Tracing
				// tag,127.02760,37.49790: there are three tokens, the tag is skipped, fLon is
				// 127.0276 and fLat is 37.4979. A missing or extra field, an unparsable number,
				// NaN, or a value outside ±180 or ±90 drops the entry and moves on to the next.
				StringTokenizer token = new StringTokenizer(szMessage, ",");
				if( 3 != token.countTokens() )
				{
					checkPopupEvent();
					return;
				}
				
				token.nextToken();
				float fLon;
				float fLat;
				try
				{
					fLon = Float.parseFloat(token.nextToken().trim());
					fLat = Float.parseFloat(token.nextToken().trim());
				}
				catch( NumberFormatException e )
				{
					checkPopupEvent();
					return;
				}
				
				if( Float.isNaN(fLon) || Float.isNaN(fLat) || fLon < -180.0f || fLon > 180.0f || fLat < -90.0f || fLat > 90.0f )
				{
					checkPopupEvent();
					return;
				}
				
				final String szPhoneNumber = m_PopupMessage.szPhoneNumber;
				final String szDisplayName = getContactsDisplayName(szPhoneNumber);
				
				GoWithDataManager gowith = GoWithDataManager.getInstance();
				// The position is stored before the dialog opens, so it is available to the map
				// whether or not OK is pressed.
				gowith.setGoWithPosition(szDisplayName, szDisplayName, fLon, fLat);
				
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
						// Opening the map is deferred until the queue is empty, so the remaining
						// dialogs still show first.
						m_bGoogleMapMove = true;
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
					}
				};
				
				m_popup.call_AcceptPosition(m_Context, szDisplayName, clickEvent);
			}
			break;
			
			// the other side refused
			case DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_REFUSE:
			{
				if( null == m_PopupMessage )
				{
					checkPopupEvent();
					return;
				}
				
				final String szPhoneNumber = m_PopupMessage.szPhoneNumber;
				final String szDisplayName = getContactsDisplayName(szPhoneNumber);
				
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
					}
				};
				
				m_popup.call_RefusePosition(m_Context, szDisplayName, clickEvent);
			}
			break;
			
			// the other side could not find its location
			case DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_NOTFIND:
			{
				if( null == m_PopupMessage )
				{
					checkPopupEvent();
					return;
				}
				
				final String szPhoneNumber = m_PopupMessage.szPhoneNumber;
				final String szDisplayName = getContactsDisplayName(szPhoneNumber);
				
				
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
					}
				};
				
				m_popup.call_NotFindLocationMessage(m_Context, szDisplayName, clickEvent);
			}
			break;
			
			// ask for location permission
			case DefineGoWith.HANDLER_CALL_GOWITH_AUTH:
			{
				final GoWithDataManager gowith = GoWithDataManager.getInstance();
				
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
						// Saved to preferences and to the in-memory manager before GoWithActivity
						// opens with GOWITH_AUTH, which shows its send view.
						LibSharePreferences.setBooleanShare(m_Activity, "GolfKing_LocAuth", true);
						
						gowith.setLocationAuth(true);
						Intent intent = new Intent(m_Context, GoWithActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_AUTH);
						m_Context.startActivity(intent);
						// Applies the zoom transition to the activity launch just made.
						overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
					}
				};
				
				m_popup.call_LocatoinAuthPopup(m_Context, clickEvent);
			}
			break;
			
			// own location not found
			case DefineGoWith.HANDLER_CALL_GOWITH_CURR_NOTFIND:
			{
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
					}
				};
				
				m_popup.call_NotFindUserPosition(m_Context, clickEvent);
			}
			break;
			
			// invalid phone number
			case DefineGoWith.HANDLER_ERROR_GOWITH_NUMBER:
			{
				GoWithClickEventListener clickEvent = new GoWithClickEventListener() {
					
					@Override
					public void onReject() {
					}
					
					@Override
					public void onOK() {
					}
					
					@Override
					public void onDismiss() {
						checkPopupEvent();
					}
					
					@Override
					public void onAccept() {
					}
				};
				
				m_popup.call_ErrorInputPhoneNumber(m_Context, clickEvent);
			}
			break;
		}
	}
    
    @Override
	protected void onDestroy()
	{
		// Releases the SMS registration made through GoWithUtil before the superclass teardown.
		if( null != m_GoWithUtil )
			m_GoWithUtil.unregisterSMS(this);
		
		super.onDestroy();
	}
	
	/**
	 * Resolves a number to a contact name through the PhoneLookup filter URI, reading only the
	 * first match. The input is returned unchanged when the cursor is null or empty, so an unknown
	 * number is shown as the number itself. The cursor is closed in finally even if reading fails.
	 */
	private String getContactsDisplayName(String szPhoneNumber)
	{
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(szPhoneNumber));
		String szDisplayName = szPhoneNumber;
		
		ContentResolver contentResolver = getContentResolver();
		Cursor contactLookup = contentResolver.query(uri,
				new String[] { BaseColumns._ID, PhoneLookup.DISPLAY_NAME }, null, null, null);
		try
		{
			if (contactLookup != null && contactLookup.getCount() > 0)
			{
				contactLookup.moveToNext();
				szDisplayName = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			}
		}
		finally
		{
			if (contactLookup != null)
				contactLookup.close();
		}
		
		return szDisplayName;
	}
	
	/**
	 * Returns true when an entry was dispatched and false after finishing. When the queue is empty
	 * or missing and OK was pressed on a position popup, it first opens GoWithActivity with
	 * RESPOND_ACCEPT to load the stored positions onto the map. The flag is cleared so this happens
	 * once.
	 */
	private boolean checkPopupEvent()
	{
		if( null == m_PopupQueue )
		{
			if( true == m_bGoogleMapMove )
			{
				m_bGoogleMapMove = false;
				
				Intent intent = new Intent(m_Context, GoWithActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
				
				intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_ACCEPT);
				m_Context.startActivity(intent);
			}
			
			finish();
			return false;
		}
		
		// poll returns null on an empty queue instead of throwing; that is the normal end of the
		// chain.
		PopupHistory popup = m_PopupQueue.poll();
		if( null == popup )
		{
			if( true == m_bGoogleMapMove )
			{
				m_bGoogleMapMove = false;
				
				Intent intent = new Intent(m_Context, GoWithActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
				
				intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_ACCEPT);
				m_Context.startActivity(intent);
			}
			
			finish();
			return false;
		}
		
		// Stored before dispatch because the handlers read the entry from this field, not from a
		// parameter.
		m_PopupMessage = popup;
		setOnHandlerProcess(m_PopupMessage.iPopupType);
		
		return true;
	}
}
