/*
 * Hosts the go-with screens (a main menu, a send view and a map) in a ViewFlipper inside a map
 * activity, switched by setViewMode. Child views post message codes to a shared Handler, and
 * setOnHandlerProcess turns each code into an action: a view switch, the contact picker, an SMS
 * request or a GoWithPopupActivity launch. The same codes can also arrive as the <SMS_PUSH> extra
 * of the starting intent or a later one. m_nViewCurrentMode and m_nViewPrevMode record the shown
 * and previous child, and setOnBackPressed uses them to step back from the map or to finish.
 */
package dalmelio.golfking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.google.android.maps.MapActivity;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.DefineGoWith;
import dalmelio.golfking.GoWith.GoWithDataManager;
import dalmelio.golfking.GoWith.GoWithPos;
import dalmelio.golfking.GoWith.GoWithUtil;
import dalmelio.golfking.Popup.Popup;
import dalmelio.golfking.Views.ViewGoWithMain;
import dalmelio.golfking.Views.ViewGoWithMap;
import dalmelio.golfking.Views.ViewGoWithSend;

public class GoWithActivity extends MapActivity {

	/**
	 * Request code for the contact picker; onActivityResult reacts only to results that carry this
	 * code together with RESULT_OK.
	 */
	private static int PICK_CONTACT = 256;
	
	private ShareApplication m_Share = null;
	private Context m_Context = null;
	private Activity m_Activity = null;
	
	private Handler m_Handle = null;
	private GoWithUtil m_GoWithUtil = null;
	private Popup m_popup = null;
	private ViewFlipper m_ViewFlipper = null;
	
	private View m_Main = null;
	private View m_GoWithSend = null;
	private View m_GoWithMap = null;
	private ViewGoWithMain m_ViewMain = null;
	private ViewGoWithSend m_ViewGoWithSend = null;
	private ViewGoWithMap m_ViewGoWithMap = null;
	
	/**
	 * Mode values double as ViewFlipper child indexes, so setViewMode passes them straight to
	 * setDisplayedChild. The previous mode lets back from the map return to the send view.
	 */
	private int m_nViewPrevMode = 0;
	private int m_nViewCurrentMode = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_activity);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		m_Context = this;
		m_Activity = this;
		
		m_GoWithUtil = new GoWithUtil();
		m_Share = (ShareApplication) getApplication();
		
        // Every view wrapper gets this handler, and only msg.what is read from each message.
        // Messages run on the thread that created the handler, here the UI thread, so
        // setOnHandlerProcess can touch views directly.
        m_Handle = new Handler()
        {
        	@Override
        	public void handleMessage(Message msg) 
        	{
        		int nAction = msg.what;
        		
        		setOnHandlerProcess(nAction);
        	}
        };
        
        m_popup = new Popup(m_Context);
        
        m_ViewFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper_Content);
        m_Main = getLayoutInflater().inflate(R.layout.view_gowith_main, null);
        m_GoWithSend = getLayoutInflater().inflate(R.layout.view_gowith_send, null);
        m_GoWithMap = getLayoutInflater().inflate(R.layout.view_gowith_map, null);
        
        // Each wrapper binds to its inflated layout and posts its user actions to m_Handle.
        m_ViewMain = new ViewGoWithMain(this, m_Handle, m_Main);
        m_ViewGoWithSend = new ViewGoWithSend(this, m_Handle, m_GoWithSend);
        m_ViewGoWithMap = new ViewGoWithMap(this, m_Handle, m_GoWithMap);
        
        m_ViewMain.onCreate(480, 800, m_Share);
        m_ViewGoWithSend.onCreate(480, 800, m_Share);
        m_ViewGoWithMap.onCreate(480, 800, m_Share);
        
        // The add order fixes child indexes 0, 1 and 2, which must match the VIEW_MODE values
        // given to setDisplayedChild.
        m_ViewFlipper.addView(m_Main);
		m_ViewFlipper.addView(m_GoWithSend);
		m_ViewFlipper.addView(m_GoWithMap);
        
        m_ViewFlipper.setInAnimation(AnimationUtils.loadAnimation(m_Context, R.anim.push_left_in));
        m_ViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(m_Context, R.anim.push_left_out));
        
        // A nonzero push type means the activity was opened to act on it at once. For example,
        // GOWITH_AUTH from the permission popup opens the send view. The main view is selected
        // first so that the following setViewMode records it as the previous mode.
        int iType = getIntent().getIntExtra("<SMS_PUSH>", 0);
        if( 0 != iType )
        {
        	setViewMode(DefineGoWith.VIEW_MODE_MAIN);
        	setOnHandlerProcess(iType);
        }
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if( null != m_GoWithUtil )
			m_GoWithUtil.unregisterSMS(this);
		
		if( null != m_popup )
			m_popup = null;
		
		// Children are detached by removeAllViews before the references to the flipper and its
		// inflated views are dropped.
		if( null != m_ViewFlipper )
		{
			m_ViewFlipper.removeAllViews();
			m_ViewFlipper = null;
		}
		
		if( null != m_ViewMain )
			m_ViewMain = null;
		
		if( null != m_ViewGoWithSend )
			m_ViewGoWithSend = null;
		
		if( null != m_ViewGoWithMap )
			m_ViewGoWithMap = null;
		
		if( null != m_Main )
			m_Main = null;
		
		if( null != m_GoWithSend )
			m_GoWithSend = null;
		
		if( null != m_GoWithMap )
			m_GoWithMap = null;
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// An intent reaching a running single-top instance is handled like the first one, except
		// that the view is not reset to main first.
		int iType = intent.getIntExtra("<SMS_PUSH>", 0);
		if( 0 != iType )
			setOnHandlerProcess(iType);
		
		super.onNewIntent(intent);
	}
	
	/**
	 * Maps one handler code to its action; codes without a case are ignored. It is called both
	 * from the Handler and directly with intent extras.
	 */
	private void setOnHandlerProcess(int nHandleType)
	{
		switch( nHandleType )
		{
			// main menu: open the send view
			case DefineGoWith.HANDLER_CALL_GOWITH_AUTH:
			{
				setViewMode(DefineGoWith.VIEW_MODE_GOWITH_SEND);
			}
			break;
			
			// show the error popup
			case DefineGoWith.HANDLER_ERROR_GOWITH_NUMBER:
			{
				Intent viewActivity = new Intent(this, GoWithPopupActivity.class);
				viewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				viewActivity.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_ERROR_GOWITH_NUMBER);
				startActivity(viewActivity);
			}
			break;
			
			// clear received positions and go back
			case DefineGoWith.HANDLER_CLEAR_GOWITH_HISTORY:
			{
				GoWithDataManager gowith = GoWithDataManager.getInstance();
				// After clearing, back handling uses the current mode. From the map it returns to
				// the send view if that was the previous mode; otherwise the activity finishes.
				gowith.clearGowithPosition();
				
				setOnBackPressed();
			}
			break;
			
			// go to the home screen
			case DefineGoWith.HANDLER_CLEAR_GOWITH_HOME:
			{
				// The extra tells ViewActivity that the request came from this screen.
				finish();
				
				Intent viewActivity = new Intent(this, ViewActivity.class);
				viewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				viewActivity.putExtra("<GOWITH_HOME>", DefineGoWith.HANDLER_CLEAR_GOWITH_HOME);
				startActivity(viewActivity);
			}
			break;
			
			case DefineGoWith.HANDLER_CALL_GOWITH_CONTACT:
			{
				//연락처 표시
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(Contacts.CONTENT_TYPE);
				// The picked contact's URI comes back in onActivityResult under PICK_CONTACT.
				startActivityForResult(intent, PICK_CONTACT);
			}
			break;
			
			// send a position request by SMS
			case DefineGoWith.HANDLER_REQ_GOWITH_NUMBER:
			{
				// Number and name come from the send view, filled either by typing or by
				// onActivityResult after a contact pick.
				String szPhoneNumber = m_ViewGoWithSend.getSendPhoneNumber();
				String szDisplayName = m_ViewGoWithSend.getDisplayName();
				
				if( null != m_GoWithUtil )
				{
					// The result picks the popup: GOWITH_SEND on success, ERROR_GOWITH_NUMBER on
					// failure. The display name travels with the intent so the popup can show it.
					// Nothing happens when m_GoWithUtil is null.
					boolean bResult = m_GoWithUtil.requestSMS(this, szPhoneNumber, "<ReqPos>");
					Intent viewActivity = new Intent(this, GoWithPopupActivity.class);
					viewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					viewActivity.putExtra("<DISPLAY_NAME>", szDisplayName);
					
					if( true == bResult )
						viewActivity.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_SEND);
					else
						viewActivity.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_ERROR_GOWITH_NUMBER);
					
					startActivity(viewActivity);
				}
			}
			break;
			
			case DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_ACCEPT:
			{
				//현재 위치 정보를 받아옴
				GoWithDataManager gowith = GoWithDataManager.getInstance();
				// A GPS fix is preferred and the network fix is the fallback. With neither, the
				// error popup opens instead of the map.
				Location currLocation = gowith.getLastKnowGpsLocation();
				if( null == currLocation )
					currLocation = gowith.getLastKnowNetworkLocation();
				
				if( null != currLocation )
				{
					// Positions are requested with the current longitude and latitude, narrowed to
					// float, and handed to the map view before it is shown.
					GoWithPos[] pos_array = gowith.getGowithPosition((float)currLocation.getLongitude(), (float)currLocation.getLatitude());
					m_ViewGoWithMap.registerPosition(pos_array);
					setViewMode(DefineGoWith.VIEW_MODE_GOWITH_MAP);
				}
				else
				{
					Intent viewActivity = new Intent(this, GoWithPopupActivity.class);
					viewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					viewActivity.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_ERROR_GOWITH_NUMBER);
					startActivity(viewActivity);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored.
		if( PICK_CONTACT == requestCode && Activity.RESULT_OK == resultCode )
		{
			Uri contactData = data.getData();
			
			String szPhoneNumber = null;
			// Only the first row of the picked contact is read. The cursor is not managed by the
			// activity, so closing it below is left to this method.
			Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
			if (cursor.moveToNext()) 
			{
				int idxID = cursor.getColumnIndexOrThrow(Contacts._ID);
				String szContactID = cursor.getString(idxID);
				
				idxID = cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME);
				String szDisplayName = cursor.getString(idxID);
				
				idxID = cursor.getColumnIndexOrThrow(Contacts.HAS_PHONE_NUMBER);
				// HAS_PHONE_NUMBER is read as a string; only the value "1" counts as having a
				// number.
				boolean bIsPhoneNumber = ( cursor.getString(idxID).equalsIgnoreCase("1") ) ? true : false;
				
				if( bIsPhoneNumber == true ) 
				{
					// Phone rows are matched by contact ID and only the first row's number is
					// taken. szPhoneNumber stays null when the contact has no number.
					Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
							Phone.CONTACT_ID + "=?", new String[] { szContactID }, null);
					if (phones.moveToNext())
					{
						 idxID = phones.getColumnIndexOrThrow(Phone.NUMBER);
						 szPhoneNumber = phones.getString(idxID);
					}
					phones.close();
				}
				cursor.close();
				
				// The send view receives the name and the number, and the number may be null.
				m_ViewGoWithSend.setContactMessage(szDisplayName, szPhoneNumber);
			}
		}
	}
	
	/**
	 * Records the outgoing mode as previous before switching. Every switch, even one to the same
	 * mode, clears the send view's input.
	 */
	private void setViewMode(int nChangeMode)
	{
		m_nViewPrevMode = m_nViewCurrentMode;
		m_nViewCurrentMode = nChangeMode;
		
		m_ViewFlipper.setDisplayedChild(m_nViewCurrentMode);
		
		if( null != m_ViewGoWithSend )
			m_ViewGoWithSend.clearInput();
	}
	
	@Override
	protected boolean isRouteDisplayed()
	{
		// MapActivity requires this answer; false declares that no route is shown.
		return false;
	}
	
	@Override
	public void onBackPressed()
	{
		// Back goes through the same view-mode logic that is used after clearing history.
		setOnBackPressed();
	}
	
	private void setOnBackPressed()
	{
		// 0: main menu, 1: send view, 2: map
		switch( m_nViewCurrentMode )
		{
			case DefineGoWith.VIEW_MODE_MAIN:
			{
				finish();
			}
			break;
			
			case DefineGoWith.VIEW_MODE_GOWITH_SEND:
			{
				finish();
			}
			break;
			
			case DefineGoWith.VIEW_MODE_GOWITH_MAP:
			{
				// From the map, back returns to the send view only when that was the previous
				// mode. When the map was reached from main, for example through a RESPOND_ACCEPT
				// intent, prev is main and the activity finishes.
				switch( m_nViewPrevMode )
				{
					case DefineGoWith.VIEW_MODE_GOWITH_SEND:
					{
						setViewMode(m_nViewPrevMode);
					}
					break;
					default:
					{
						finish();
					}
					break;
				}
			}
			break;
		}
	}
}
