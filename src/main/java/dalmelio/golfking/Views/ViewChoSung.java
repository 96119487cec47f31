/*
 * Turns taps on a home button and fifteen consonant buttons into Handler messages for the screen
 * that owns the layout. The constructor only stores the context, the handler and the root view. No
 * listener exists until onCreate runs setImageButton, so clicks do nothing before that call. The
 * one piece of shared state is m_strKeyWord, written by onClick and read by whoever handles
 * HANDLER_CALL_SEARCH_CHOSUNG. Messages carry only their what code, so the handler learns which
 * consonant was pressed only through getSearchKeyword on this same instance.
 */
package dalmelio.golfking.Views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import dalmelio.golfking.Define.Define;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;

/**
 * Binds the home button and fifteen initial-consonant buttons in the given view. Home posts
 * MOVE_HOME. A consonant button stores its keyword and then posts SEARCH_CHOSUNG, and the handler
 * reads the keyword back through getSearchKeyword.
 */
public class ViewChoSung implements View.OnClickListener {
	//------------------------------------------------------------------------------------------------
	// Member variable
	//------------------------------------------------------------------------------------------------
	private View m_View = null;
	private Context m_Context = null;
	/**
	 * Receives every message this class posts. sendEmptyMessage only queues the message on the
	 * handler's looper, so the handler runs later and never inside onClick.
	 */
	private Handler m_Handle = null;
	
	//image
	private ImageButton m_ImageButton_Home = null;
	
	/**
	 * Fourteen consonant buttons in Ga to Ha order, plus Etc at the end; onClick maps each one to
	 * one Define.CHOSUNG_ constant.
	 */
	private ImageButton m_ImageButton_Ga = null;
	private ImageButton m_ImageButton_Na = null;
	private ImageButton m_ImageButton_Da = null;
	private ImageButton m_ImageButton_Ra = null;
	private ImageButton m_ImageButton_Ma = null;
	private ImageButton m_ImageButton_Ba = null;
	private ImageButton m_ImageButton_Sa = null;
	private ImageButton m_ImageButton_A = null;
	private ImageButton m_ImageButton_Ja = null;
	private ImageButton m_ImageButton_Cha = null;
	private ImageButton m_ImageButton_Ta = null;
	private ImageButton m_ImageButton_Pa = null;
	private ImageButton m_ImageButton_Ka = null;
	private ImageButton m_ImageButton_Ha = null;
	private ImageButton m_ImageButton_Etc = null;	
	
	/**
	 * The last keyword chosen. It is null until the first consonant click, and the home button
	 * leaves it unchanged, so after a home press getSearchKeyword still returns the previous
	 * consonant.
	 */
	private String m_strKeyWord = null;
	//------------------------------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------------------------------
	public ViewChoSung(Context context, Handler handle, View view){		
		// No view lookup happens here; the view must already contain the button ids by the time
		// onCreate is called.
		this.m_View = view;
		this.m_Context = context;
		this.m_Handle = handle;
	}
	//------------------------------------------------------------------------------------------------
	// Init method
	//------------------------------------------------------------------------------------------------
	public void onCreate(int nAreaType, int nAreaMain){
		// The only entry point that binds the buttons. Calling it again looks the buttons up again
		// and re-registers this listener, which replaces the old one, so clicks are not doubled.
		setImageButton();
	
	}
	private void setImageButton(){
		
		// Each findViewById result is later replaced by the button that UIControl.setButtonImage
		// returns for the same id. The listeners are attached to those returned buttons.
		this.m_ImageButton_Home = (ImageButton)this.m_View.findViewById(R.id.ImageView_Home);
		
		this.m_ImageButton_Ga = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ga);
		this.m_ImageButton_Na = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Na);
		this.m_ImageButton_Da = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Da);
		this.m_ImageButton_Ra = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ra);
		this.m_ImageButton_Ma = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ma);
		this.m_ImageButton_Ba = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ba);
		this.m_ImageButton_Sa = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Sa);
		this.m_ImageButton_A = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_A);
		this.m_ImageButton_Ja = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ja);
		this.m_ImageButton_Cha = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Cha);
		this.m_ImageButton_Ta = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ta);
		this.m_ImageButton_Pa = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Pa);
		this.m_ImageButton_Ka = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ka);
		this.m_ImageButton_Ha = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Ha);
		this.m_ImageButton_Etc = (ImageButton)this.m_View.findViewById(R.id.ImageView_Chosung_Etc);
		
		// setButtonImage receives the root view, the button id and two drawables. The button it
		// returns must be non-null, or setOnClickListener on the next line throws a
		// NullPointerException.
		this.m_ImageButton_Home = UIControl.setButtonImage(m_View, R.id.ImageView_Home, R.drawable.icon_home_n, R.drawable.icon_home_s);
		this.m_ImageButton_Home.setOnClickListener(this);
		
		// Drawables btn_01 to btn_15 follow the same order as the fields, so btn_09 pairs with Ja
		// and btn_15 with Etc.
		this.m_ImageButton_Ga = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ga, R.drawable.btn_01_n, R.drawable.btn_01_s);
		this.m_ImageButton_Na = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Na, R.drawable.btn_02_n, R.drawable.btn_02_s);
		this.m_ImageButton_Da = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Da, R.drawable.btn_03_n, R.drawable.btn_03_s);
		this.m_ImageButton_Ra = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ra, R.drawable.btn_04_n, R.drawable.btn_04_s);
		this.m_ImageButton_Ma = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ma, R.drawable.btn_05_n, R.drawable.btn_05_s);
		this.m_ImageButton_Ba = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ba, R.drawable.btn_06_n, R.drawable.btn_06_s);
		this.m_ImageButton_Sa = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Sa, R.drawable.btn_07_n, R.drawable.btn_07_s);
		this.m_ImageButton_A = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_A, R.drawable.btn_08_n, R.drawable.btn_08_s);
		this.m_ImageButton_Ja = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ja, R.drawable.btn_09_n, R.drawable.btn_09_s);
		this.m_ImageButton_Cha = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Cha, R.drawable.btn_10_n, R.drawable.btn_10_s);
		this.m_ImageButton_Ta = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ta, R.drawable.btn_11_n, R.drawable.btn_11_s);
		this.m_ImageButton_Pa = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Pa, R.drawable.btn_12_n, R.drawable.btn_12_s);
		this.m_ImageButton_Ka = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ka, R.drawable.btn_13_n, R.drawable.btn_13_s);
		this.m_ImageButton_Ha = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Ha, R.drawable.btn_14_n, R.drawable.btn_14_s);
		this.m_ImageButton_Etc = UIControl.setButtonImage(m_View, R.id.ImageView_Chosung_Etc, R.drawable.btn_15_n, R.drawable.btn_15_s);
		
		// Every consonant button shares this one listener; onClick tells them apart by view id.
		this.m_ImageButton_Ga.setOnClickListener(this);
		this.m_ImageButton_Na.setOnClickListener(this);
		this.m_ImageButton_Da.setOnClickListener(this);
		this.m_ImageButton_Ra.setOnClickListener(this);
		this.m_ImageButton_Ma.setOnClickListener(this);
		this.m_ImageButton_Ba.setOnClickListener(this);
		this.m_ImageButton_Sa.setOnClickListener(this);
		this.m_ImageButton_A.setOnClickListener(this);
		this.m_ImageButton_Ja.setOnClickListener(this);
		this.m_ImageButton_Cha.setOnClickListener(this);
		this.m_ImageButton_Ta.setOnClickListener(this);
		this.m_ImageButton_Pa.setOnClickListener(this);
		this.m_ImageButton_Ka.setOnClickListener(this);
		this.m_ImageButton_Ha.setOnClickListener(this);
		this.m_ImageButton_Etc.setOnClickListener(this);
		
		
	}
	/**
	 * Runs on the UI thread for each click. An id not listed falls out of the switch and sends
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		// 홈 버튼은 MOVE_HOME, 초성 버튼은 키워드 설정 후 SEARCH_CHOSUNG 메시지 전송
		switch(v.getId()){
			case R.id.ImageView_Home:
				// Home posts only a message code and does not touch the stored keyword.
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_MOVE_HOME);
				break;
			case R.id.ImageView_Chosung_Ga:
				// The keyword is stored before the message is queued, so a handler that reads
				// getSearchKeyword on SEARCH_CHOSUNG sees the button just pressed, on any thread.
				setSearchKeyword(Define.CHOSUNG_GA);
				// Each message carries only its code, so the handler sees whatever keyword is
				// stored when it runs. If Ga and then Na are tapped before the first message is
				// handled, both SEARCH_CHOSUNG messages read CHOSUNG_NA.
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Na:
				setSearchKeyword(Define.CHOSUNG_NA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Da:
				setSearchKeyword(Define.CHOSUNG_DA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Ra:
				setSearchKeyword(Define.CHOSUNG_RA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Ma:
				setSearchKeyword(Define.CHOSUNG_MA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Ba:
				setSearchKeyword(Define.CHOSUNG_BA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Sa:
				setSearchKeyword(Define.CHOSUNG_SA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_A:
				setSearchKeyword(Define.CHOSUNG_A);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Ja:
				setSearchKeyword(Define.CHOSUNG_JA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Cha:
				setSearchKeyword(Define.CHOSUNG_CHA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			// The cases list Ka before Ta, unlike the field order. Each case still maps its own id
			// to its own constant, so the order of cases has no effect.
			case R.id.ImageView_Chosung_Ka:
				setSearchKeyword(Define.CHOSUNG_KA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Ta:
				setSearchKeyword(Define.CHOSUNG_TA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Pa:
				setSearchKeyword(Define.CHOSUNG_PA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			case R.id.ImageView_Chosung_Ha:
				setSearchKeyword(Define.CHOSUNG_HA);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
			// Etc takes the same two steps with CHOSUNG_ETC.
			case R.id.ImageView_Chosung_Etc:
				setSearchKeyword(Define.CHOSUNG_ETC);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_CHOSUNG);
				break;
		}
	}
	/**
	 * Private, so only a click can change the keyword. The value is stored as given, with no
	 * check.
	 */
	private void setSearchKeyword(String strKeyword){
		this.m_strKeyWord = strKeyword;
	}
	/**
	 * Returns null until a consonant button has been clicked. After that it returns the last
	 * stored keyword, which every SEARCH_CHOSUNG post sets just before sending.
	 */
	public String getSearchKeyword(){
		return this.m_strKeyWord;
	}
}
