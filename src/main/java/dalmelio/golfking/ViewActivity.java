/*
 * Hosts five screens in one ViewFlipper and drives every move between them through a single
 * Handler: screens send message codes, setOnHandlerProcess reloads lists or maps, and setViewMode
 * flips to the child whose index equals the mode value. Back handling depends on the current mode
 * and, on the detail screen, on the previous mode, which decides whether the location list or the
 * VIEW_MODE_CHOSUNG_LIST list is rebuilt. The detail screen's keyword comes from AdapterGolfInfo's
 * static state, which this activity clears whenever it leaves the detail or list screens. It also
 * starts the GoWith activity, asking once for location consent and storing the answer.
 */
package dalmelio.golfking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.google.android.maps.MapActivity;

import dalmelio.golfking.Adapter.AdapterGolfInfo;
import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Database.GolfDataManager;
import dalmelio.golfking.Define.Define;
import dalmelio.golfking.Define.DefineGoWith;
import dalmelio.golfking.GoWith.GoWithDataManager;
import dalmelio.golfking.Library.LibSharePreferences;
import dalmelio.golfking.Popup.Popup;
import dalmelio.golfking.Views.ViewChoSung;
import dalmelio.golfking.Views.ViewDetailInfo;
import dalmelio.golfking.Views.ViewListGolf;
import dalmelio.golfking.Views.ViewMain;

public class ViewActivity extends MapActivity
{
	//-------------------------------------------------------------------------------
	// Share Application Class
	//-------------------------------------------------------------------------------
	private ShareApplication	m_Share			= null;
	
	//-------------------------------------------------------------------------------
	// Default Values
	//-------------------------------------------------------------------------------
	private Context				m_Context			= null;
	/**
	 * Every screen controller receives this handler; handleMessage forwards msg.what to
	 * setOnHandlerProcess on the main thread.
	 */
	private Handler				m_Handle			= null;
	private Activity			m_Activity			= null;
	private Popup				m_popup				= null;
	
	//-------------------------------------------------------------------------------
	// ViewFlipper
	//-------------------------------------------------------------------------------
	private ViewFlipper			m_ViewFlipper		= null;

	//-------------------------------------------------------------------------------
	// Views
	//-------------------------------------------------------------------------------
	private View				m_Main				= null;
	private View				m_Chosung			= null;
	private View				m_ListGolf			= null;
	private View				m_ListChosung		= null;
	private View				m_DetailInfo		= null;
	
	//-------------------------------------------------------------------------------
	// View Classes
	//-------------------------------------------------------------------------------
	private ViewMain			m_ViewMain			= null;
	private ViewChoSung			m_ViewChosung		= null;
	private ViewListGolf		m_ViewListGolf		= null;
	private ViewListGolf		m_ViewListChosung	= null;
	private ViewDetailInfo		m_ViewDetailInfo	= null;
	
	//-------------------------------------------------------------------------------
	// View Mode (index of the displayed child in the ViewFlipper)
	//-------------------------------------------------------------------------------
	private int					m_nViewPrevMode		= 0;
	/**
	 * m_nViewPrevMode, declared above, records the mode shown before the last setViewMode call;
	 * the detail screen's back handling reads it to pick which list to rebuild.
	 */
	private int					m_nViewCurrentMode	= 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		m_Context = this;
		m_Activity = this;
		
		m_Share = (ShareApplication)this.getApplication();
		
		m_Handle	= new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				setOnHandlerProcess(msg.what);
			}		
		};
		
		m_popup = new Popup(m_Context);
		
		//-------------------------------------------------------------------------------
		// View Flipper
		//-------------------------------------------------------------------------------
		m_ViewFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper_Content);
		
		//-------------------------------------------------------------------------------
		// Views
		//-------------------------------------------------------------------------------
		m_Main			= getLayoutInflater().inflate(R.layout.view_main, null);
		m_Chosung		= getLayoutInflater().inflate(R.layout.view_chosung, null);
		m_ListGolf		= getLayoutInflater().inflate(R.layout.view_list_golf, null);
		// The same layout is inflated twice so the two ViewListGolf instances each own a separate
		// view tree and keep their own results.
		m_ListChosung	= getLayoutInflater().inflate(R.layout.view_list_golf, null);
		m_DetailInfo	= getLayoutInflater().inflate(R.layout.view_detail_info, null);
		
		//-------------------------------------------------------------------------------
		// View Class
		//-------------------------------------------------------------------------------
		m_ViewMain 			= new ViewMain(this, m_Handle, m_Main);
		m_ViewChosung 		= new ViewChoSung(this, m_Handle, m_Chosung);
		m_ViewListGolf 		= new ViewListGolf(this, m_Handle, m_ListGolf);
		m_ViewListChosung	= new ViewListGolf(this, m_Handle, m_ListChosung);
		m_ViewDetailInfo	= new ViewDetailInfo(this, m_Handle, m_DetailInfo);
		
		//-------------------------------------------------------------------------------
		// View on create
		//-------------------------------------------------------------------------------
		m_ViewMain.onCreate(480, 800, m_Share);
		// Every screen receives the same pair of fixed values; the main, list and detail screens
		// also receive the shared application object.
		m_ViewChosung.onCreate(480, 800);
		m_ViewListGolf.onCreate(480, 800 , m_Share);
		m_ViewListChosung.onCreate(480, 800 , m_Share);
		m_ViewDetailInfo.onCreate(480, 800, m_Share);
			
		//-------------------------------------------------------------------------------
		// add view
		//-------------------------------------------------------------------------------
		m_ViewFlipper.addView(m_Main);
		m_ViewFlipper.addView(m_Chosung);
		m_ViewFlipper.addView(m_ListGolf);
		m_ViewFlipper.addView(m_ListChosung);
		m_ViewFlipper.addView(m_DetailInfo);
		
		//-------------------------------------------------------------------------------
		// set effect
		//-------------------------------------------------------------------------------
		m_ViewFlipper.setInAnimation(AnimationUtils.loadAnimation(m_Context, R.anim.push_left_in));
		m_ViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(m_Context, R.anim.push_left_out));
		
		//-------------------------------------------------------------------------------
		// go with profile
		//-------------------------------------------------------------------------------
		boolean bAuth = LibSharePreferences.getBooleanShare(this, "GolfKing_LocAuth");
		GoWithDataManager gowith = GoWithDataManager.getInstance();
		gowith.setLocationAuth(bAuth);
		gowith.setViewActivityHandler(m_Handle);
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// A non-zero <GOWITH_HOME> extra, for example 1, returns the flipper to the main screen; a
		// missing extra reads as 0 and leaves the current screen as it is.
		int iType = intent.getIntExtra("<GOWITH_HOME>", 0);
		if (iType != 0) {
			setViewMode(Define.VIEW_MODE_MAIN);
		}
		
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (m_popup != null) {
			m_popup = null;
		}
		
		// Detaches all five screens from the flipper, then drops every reference this activity
		// holds to the views and their controllers.
		if(m_ViewFlipper != null)
		{
			m_ViewFlipper.removeAllViews();
			m_ViewFlipper = null;
		}

		if (m_ViewMain != null) {
			m_ViewMain = null;
		}
		
		if(m_ViewChosung != null)
		{
			m_ViewChosung = null;
		}
		
		if(m_ViewListGolf != null)
		{
			m_ViewListGolf = null;
		}
		
		if(m_ViewListChosung != null)
		{
			m_ViewListChosung = null;
		}
		
		if(m_ViewDetailInfo != null)
		{
			m_ViewDetailInfo = null;
		}
		
		if(m_Main != null)
		{
			m_Main = null;
		}
		
		if(m_Chosung != null)
		{
			m_Chosung = null;
		}
		
		if(m_ListGolf != null)
		{
			m_ListGolf = null;
		}
		
		if(m_ListChosung != null)
		{
			m_ListChosung = null;
		}
		
		if(m_DetailInfo != null)
		{
			m_DetailInfo = null;
		}
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Search cases first reload the target list with the keyword from the screen that asked, then
	 * flip to it, so the list is filled before it appears.
	 */
	private void setOnHandlerProcess(int nHandleType)
	{		
		switch(nHandleType)
		{
			case Define.HANDLER_CALL_MOVE_CHOSUNG:	// 초성 선택 화면
			{
					setViewMode(Define.VIEW_MODE_CHOSUNG);
			}
			break;
			
			case Define.HANDLER_CALL_SEARCH_LOCATION:	// 골프장 이름 검색 목록
			{
				m_ViewListGolf.setSearchList(GolfDataManager.DATABASE_ORDER_LOCATION, m_ViewMain.getSearchKeyword());		
				setViewMode(Define.VIEW_MODE_GOLF_LIST);
			}
			break;
			
			case Define.HANDLER_CALL_MOVE_HOME:	// 메인 화면
			{
				setViewMode(Define.VIEW_MODE_MAIN);
			}
			break;
			
			case Define.HANDLER_CALL_FULLSIZE_MAP:
			{
				// The map resize is posted as its own runnable, so it runs on a later pass of the
				// message loop rather than inside this dispatch.
				m_Handle.post(new Runnable()
				{
					public void run()
					{
						m_ViewDetailInfo.setFullSizeMap();
					}
				});
			}
			break;
			
			case Define.HANDLER_CALL_ORIGINSIZE_MAP:
			{
				m_Handle.post(new Runnable()
				{
					public void run()
					{
						m_ViewDetailInfo.setOriginSizeMap();
					}
				});
			}
			break;
			
			case Define.HANDLER_CALL_GOWITH:	//골프장 동행 찾기 시작
				{
					GoWithDataManager gowith = GoWithDataManager.getInstance();
					boolean bAuth = gowith.isLocationAuth();
					// With consent already recorded the GoWith activity opens directly; otherwise
					// onGoWithAuth asks first and opens it only from the positive button.
					if (bAuth) {						
						//동행 찾기 화면 이동
						Intent viewActivity = new Intent(ViewActivity.this, GoWithActivity.class);
						viewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						viewActivity.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_AUTH);
						
						startActivity(viewActivity);
						overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
					} else {
						onGoWithAuth();
					}
				}
			break;
			
			case Define.HANDLER_CALL_SEARCH_CHOSUNG:	// 초성 검색 목록
			{
				m_ViewListChosung.setSearchList(GolfDataManager.DATABASE_ORDER_CHOSUNG, m_ViewChosung.getSearchKeyword());
				setViewMode(Define.VIEW_MODE_CHOSUNG_LIST);
			}
			break;
			
			case Define.HANDLER_CALL_DETAIL_INFO:	// 상세 정보
			{
				// The keyword is the adapter's static field, set by a row's detail button just
				// before that button sent this message.
				m_ViewDetailInfo.setSearchList(GolfDataManager.DATABASE_ORDER_DETAIL, AdapterGolfInfo.getKeyword());
				setViewMode(Define.VIEW_MODE_DETAIL_INFO);
			}
			break;
		}
	}
	
	/**
	 * Required by MapActivity; returning false reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * The outgoing mode becomes the previous mode before the switch. Example: on
	 * VIEW_MODE_CHOSUNG_LIST a detail tap leaves previous as VIEW_MODE_CHOSUNG_LIST and current as
	 * VIEW_MODE_DETAIL_INFO.
	 */
	private void setViewMode(int nChangeMode)
	{
		// Every way off the detail screen clears the adapter flag, as the back key does.
		if (m_nViewCurrentMode == Define.VIEW_MODE_DETAIL_INFO) AdapterGolfInfo.setDetailClick(false);
		m_nViewPrevMode = m_nViewCurrentMode;
		
		m_nViewCurrentMode = nChangeMode;
		
		m_ViewFlipper.setDisplayedChild(m_nViewCurrentMode);
	}
	
	@Override
	public void onBackPressed() {
		
		setOnBackPressed();	
	}
	
	private void setOnBackPressed()
	{
		// Main asks before exiting, VIEW_MODE_CHOSUNG and the location list go back to main,
		// VIEW_MODE_CHOSUNG_LIST goes back to VIEW_MODE_CHOSUNG, and the detail screen rebuilds
		// its source list; any other mode is ignored.
		switch(m_nViewCurrentMode)
		{
			case Define.VIEW_MODE_MAIN:
			{
				onExitPopup();
				
			}
			break;
			
			case Define.VIEW_MODE_CHOSUNG:
			{
				setViewMode(Define.VIEW_MODE_MAIN);
			}
			break;
			
			case Define.VIEW_MODE_GOLF_LIST:
			{
				AdapterGolfInfo.setDetailClick(false);
				setViewMode(Define.VIEW_MODE_MAIN);
				
			}
			break;
			
			case Define.VIEW_MODE_CHOSUNG_LIST:
			{
				AdapterGolfInfo.setDetailClick(false);
				setViewMode(Define.VIEW_MODE_CHOSUNG);
			}
			break;
			
		case Define.VIEW_MODE_DETAIL_INFO:
			{
				AdapterGolfInfo.setDetailClick(false);
				
				// 이전 목록을 다시 검색하여 돌아감
				if(m_nViewPrevMode == Define.VIEW_MODE_CHOSUNG_LIST)
				{
					m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
					
				}else {
					m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
				}
				
				
			}
			break;
			
			default:
				break;	
		}
	}
	
	private void onExitPopup()
	{
		// Confirming sets the application-wide exit flag before finishing this activity; no
		// listener is passed for the negative button.
		DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_Share.setShareExit(true);
				finish();
			}
		};

		m_popup.call_TwoBtnPopup("\uc885\ub8cc",
								 "\ud504\ub85c\uadf8\ub7a8\uc744 \uc885\ub8cc \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", 0,
								 "\uc608", "\uc544\ub2c8\uc624",
								 positiveClick,
								 null);
	}
	
	private void onGoWithAuth()
	{
		// On the positive button consent is saved and the GoWith activity opens with the same
		// flags, extra and transition as the branch in setOnHandlerProcess; no listener is passed
		// for the negative button.
		DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//저장
				GoWithDataManager gowith = GoWithDataManager.getInstance();
				// Both the stored preference and the manager flag are set. onCreate reads the
				// first, case HANDLER_CALL_GOWITH checks the second, so consent is asked only once.
				LibSharePreferences.setBooleanShare(m_Activity, "GolfKing_LocAuth", true);
				gowith.setLocationAuth(true);
				
				//동행 찾기 화면 이동
				Intent viewActivity = new Intent(ViewActivity.this, GoWithActivity.class);
				viewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				viewActivity.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_AUTH);
		
				startActivity(viewActivity);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		};

		m_popup.call_TwoBtnPopup("\uc774\uc6a9 \uc548\ub0b4",
								 "\uace8\ud504\uc7a5 \ub3d9\ud589 \ucc3e\uae30\ub97c \uc704\ud574 \uace0\uac1d\ub2d8\uc758 \uc704\uce58\uc815\ubcf4, \uc7a5\uc18c\uc815\ubcf4\ub97c \ud65c\uc6a9\ud569\ub2c8\ub2e4.\n\n\n\ucc38\uace0\ub85c, \uace8\ud504\uc7a5 \ub3d9\ud589 \ucc3e\uae30\uc5d0\uc11c (\uc704\uce58 \ud655\uc778 \uc694\uccad, \uc704\uce58 \ud655\uc778 \uc218\ub77d/\uac70\ubd80, \uc704\uce58 \uc815\ubcf4 \ud655\uc778 \ub4f1) \uc694\uae08\uc81c\uc5d0 \ub530\ub77c \ubcc4\ub3c4\uc758 \ubb38\uc790\uba54\uc2dc\uc9c0 \uacfc\uae08\uc774 \ubc1c\uc0dd\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.", 0,
								 "\uc218\ub77d", "\uac70\uc808",
								 positiveClick,
								 null);
	}
    
}
