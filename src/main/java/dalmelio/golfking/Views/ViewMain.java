/*
 * Wires the main screen's eleven image buttons and nine weather icons to an inflated layout and
 * turns taps into what-codes on a shared Handler. The constructor only keeps references, so
 * onCreate must run before any tap or icon update. onCreate looks up the views, registers this
 * object as every button's listener, and posts a task that paints each icon from the whole-area
 * weather list. A region tap records a region constant, which the Handler's receiver can then read
 * back through getSearchKeyword.
 */
package dalmelio.golfking.Views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.Define;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;
import dalmelio.golfking.XMLParsing.KMA_Weather.Weather;

/**
 * One listener instance serves all buttons and tells them apart only by view id in onClick.
 */
public class ViewMain implements View.OnClickListener
{
	private View					m_View					= null;
	private Context					m_Context				= null;

	private ShareApplication		m_Share					= null;
	/**
	 * Used two ways: onCreate posts the icon-painting task to it, and onClick sends what-codes
	 * through it, so both run on the thread of the Handler's looper.
	 */
	private Handler					m_Handle				= null;

	private ImageButton				m_Image_Chosung			= null;
	private ImageButton				m_Image_Loc_Seoul		= null;
	private ImageButton				m_Image_Loc_ChungNam	= null;
	private ImageButton				m_Image_Loc_ChungBuk	= null;
	private ImageButton				m_Image_Loc_KyungBuk	= null;
	private ImageButton				m_Image_Loc_KangWon		= null;
	private ImageButton				m_Image_Loc_JeollaBuk	= null;
	private ImageButton				m_Image_Loc_KyungNam	= null;
	private ImageButton				m_Image_Loc_JeJu		= null;
	private ImageButton				m_Image_Loc_JeollaNam	= null;
	private ImageButton				m_Image_GoWith_Send		= null;

	/**
	 * Filled in onCreate; slot i shows the i-th entry of the whole-area weather list.
	 */
	private ImageView[]				m_Image_Weather			= new ImageView[9];

	/**
	 * Stays null until the first region button is tapped, so getSearchKeyword returns null before
	 * that.
	 */
	private String					m_strKeyWord			= null;


	/**
	 * Only stores references; every button field stays null until onCreate runs.
	 */
	public ViewMain(Context mContext, Handler mhandle, View mView)
	{
		m_View = mView;
		m_Context = mContext;
		m_Handle = mhandle;
	}

	public void onCreate(int window_x, int window_y, ShareApplication mShare)
	{
		m_Share = mShare;

		// These lookups are overwritten below by the buttons that UIControl.setButtonImage returns
		// for the same ids.
		m_Image_Chosung = (ImageButton) m_View.findViewById(R.id.ImageView_Search_Chosung);

		m_Image_Loc_Seoul = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_Seoul);

		m_Image_Loc_ChungNam = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_ChungNam);
		m_Image_Loc_ChungBuk = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_ChungBuk);
		m_Image_Loc_KyungBuk = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_KyungBuk);
		m_Image_Loc_KangWon = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_KangWon);

		m_Image_Loc_JeollaBuk = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_JeollaBuk);
		m_Image_Loc_KyungNam = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_KyungNam);
		m_Image_Loc_JeJu = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_JeJu);
		m_Image_Loc_JeollaNam = (ImageButton) m_View.findViewById(R.id.ImageView_Loc_JeollaNam);

		m_Image_GoWith_Send = (ImageButton) m_View.findViewById(R.id.ImageView_GoWith);

		// Each call takes the layout, the button id and a drawable pair ending in _n and _s; the
		// button it returns is the reference that gets the listener below.
		m_Image_Chosung = UIControl.setButtonImage(m_View, R.id.ImageView_Search_Chosung, R.drawable.btn_initialsearch_n, R.drawable.btn_initialsearch_s);

		m_Image_Loc_Seoul = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_Seoul, R.drawable.btn_seoul_n, R.drawable.btn_seoul_s);

		m_Image_Loc_ChungNam = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_ChungNam, R.drawable.btn_chungcheongnamdo_n, R.drawable.btn_chungcheongnamdo_s);
		m_Image_Loc_ChungBuk = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_ChungBuk, R.drawable.btn_chungcheongbukdo_n, R.drawable.btn_chungcheongbukdo_s);
		m_Image_Loc_KyungBuk = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_KyungBuk, R.drawable.btn_gyeongsangbukdo_n, R.drawable.btn_gyeongsangbukdo_s);
		m_Image_Loc_KangWon = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_KangWon, R.drawable.btn_gangwondo_n, R.drawable.btn_gangwondo_s);

		m_Image_Loc_JeollaBuk = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_JeollaBuk, R.drawable.btn_jeollabukdo_n, R.drawable.btn_jeollabukdo_s);
		m_Image_Loc_KyungNam = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_KyungNam, R.drawable.btn_gyeongsangnamdo_n, R.drawable.btn_gyeongsangnamdo_s);
		m_Image_Loc_JeJu = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_JeJu, R.drawable.btn_jejudo_n, R.drawable.btn_jejudo_s);
		m_Image_Loc_JeollaNam = UIControl.setButtonImage(m_View, R.id.ImageView_Loc_JeollaNam, R.drawable.btn_jeollanamdo_n, R.drawable.btn_jeollanamdo_s);

		m_Image_GoWith_Send = UIControl.setButtonImage(m_View, R.id.ImageView_GoWith, R.drawable.btn_gowithsearch_n, R.drawable.btn_gowithsearch_s);

		// Adding a button means registering it here and adding a matching case to onClick, or its
		// taps do nothing.
		m_Image_Chosung.setOnClickListener(this);

		m_Image_Loc_Seoul.setOnClickListener(this);

		m_Image_Loc_ChungNam.setOnClickListener(this);
		m_Image_Loc_ChungBuk.setOnClickListener(this);
		m_Image_Loc_KyungBuk.setOnClickListener(this);
		m_Image_Loc_KangWon.setOnClickListener(this);

		m_Image_Loc_JeollaBuk.setOnClickListener(this);
		m_Image_Loc_KyungNam.setOnClickListener(this);
		m_Image_Loc_JeJu.setOnClickListener(this);
		m_Image_Loc_JeollaNam.setOnClickListener(this);

		m_Image_GoWith_Send.setOnClickListener(this);

		// Weather_00 through Weather_08 fill slots 0 through 8 in order, so a slot index equals
		// the list position painted into it.
		m_Image_Weather[0] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_00);
		m_Image_Weather[1] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_01);
		m_Image_Weather[2] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_02);

		m_Image_Weather[3] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_03);
		m_Image_Weather[4] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_04);
		m_Image_Weather[5] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_05);

		m_Image_Weather[6] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_06);
		m_Image_Weather[7] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_07);
		m_Image_Weather[8] = (ImageView) m_View.findViewById(R.id.ImageView_Weather_08);

		// Posted rather than run inline, so the icons are painted only when the looper reaches
		// this task, after onCreate has returned.
		m_Handle.post(new Runnable()
		{
			public void run()
			{
				// getWholeWeatherData starts no download; the list holds whatever the manager's
				// last setWholeWeatherData run left in the whole-area parser.
				ArrayList<Weather> weatherList = m_Share.getXMLManager().getWholeWeatherData();

				// The loop is bounded by the list, not the array, so entry i needs slot i and the
				// list may hold at most nine entries; a shorter list leaves the later icons as
				// they were.
				for (int i = 0; i < weatherList.size(); i++)
				{
					// For example, if entry 0 reports Rain, Weather_00 gets links_weather_04 as
					// its background.
					changeWeatherImage(weatherList.get(i).getWfEn(), m_Image_Weather[i]);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// The keyword is always stored before SEARCH_LOCATION is sent, so whoever handles that
		// message can read the chosen region through getSearchKeyword. MOVE_CHOSUNG and GOWITH
		// leave the keyword unchanged.
		switch (v.getId())
		{
			case (R.id.ImageView_Search_Chosung):
				// Only the what-code is sent; no keyword or argument travels with this message.
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_MOVE_CHOSUNG);
			break;

			case (R.id.ImageView_Loc_Seoul):
				// Every region case follows this same pattern and differs only in the LOCATION_
				// constant it stores.
				setSearchKeyword(Define.LOCATION_SEOUL);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;

			case (R.id.ImageView_Loc_ChungNam):
				setSearchKeyword(Define.LOCATION_CHUNGNAM);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;
			case (R.id.ImageView_Loc_ChungBuk):
				setSearchKeyword(Define.LOCATION_CHUNGBUK);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;
			case (R.id.ImageView_Loc_KangWon):
				setSearchKeyword(Define.LOCATION_KANGWON);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;
			case (R.id.ImageView_Loc_KyungBuk):
				setSearchKeyword(Define.LOCATION_KYUNGBUK);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;

			case (R.id.ImageView_Loc_KyungNam):
				setSearchKeyword(Define.LOCATION_KYUNGNAM);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;

			case (R.id.ImageView_Loc_JeollaBuk):
				setSearchKeyword(Define.LOCATION_JEOLIABUK);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;
			case (R.id.ImageView_Loc_JeollaNam):
				setSearchKeyword(Define.LOCATION_JEOLIANAM);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;

			case (R.id.ImageView_Loc_JeJu):
				setSearchKeyword(Define.LOCATION_JEJU);
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_SEARCH_LOCATION);
			break;

			case (R.id.ImageView_GoWith):
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_GOWITH);
			break;
		}
	}

	/**
	 * Compares the exact, case-sensitive English text, so any other value, such as a lower-case or
	 * differently worded one, keeps the view's current background. A null string throws a
	 * NullPointerException at the first equals call.
	 */
	private void changeWeatherImage(String strWdEn, ImageView imgView)
	{
		if (strWdEn.equals("Clear"))
		{ // 맑음
			imgView.setBackgroundResource(R.drawable.links_weather_00);
		} else if (strWdEn.equals("Partly Cloudy"))
		{ // 구름 조금
			imgView.setBackgroundResource(R.drawable.links_weather_01);
		} else if (strWdEn.equals("Mostly Cloudy"))
		{ // 구름 많음
			imgView.setBackgroundResource(R.drawable.links_weather_02);
		} else if (strWdEn.equals("Cloudy"))
		{ // 흐림
			imgView.setBackgroundResource(R.drawable.links_weather_03);
		} else if (strWdEn.equals("Rain"))
		{ // 비
			imgView.setBackgroundResource(R.drawable.links_weather_04);
		} else if (strWdEn.equals("Snow/Rain"))
		{ // 비 또는 눈
			imgView.setBackgroundResource(R.drawable.links_weather_05);
		} else if (strWdEn.equals("Snow"))
		{ // 눈
			imgView.setBackgroundResource(R.drawable.links_weather_06);
		}
	}

	private void setSearchKeyword(String str)
	{
		m_strKeyWord = str;
	}

	/**
	 * Returns the constant from the most recent region tap; later taps overwrite it.
	 */
	public String getSearchKeyword()
	{
		return m_strKeyWord;
	}
}
