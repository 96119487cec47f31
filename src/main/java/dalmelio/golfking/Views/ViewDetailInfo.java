package dalmelio.golfking.Views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.MapActivity;

import java.util.ArrayList;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.Define;
import dalmelio.golfking.GoogleMap.GoogleMap_Mannager;
import dalmelio.golfking.Library.CTime;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;
import dalmelio.golfking.XMLParsing.Golf.GolfData;
import dalmelio.golfking.XMLParsing.KMA_Weather.Weather;

/**
 * Shows one golf course's details, map and a three-day forecast inside a view that the caller
 * supplies. It is built directly with a Context, Handler and View, and setup happens in the
 * onCreate(int, int, ShareApplication) overload, not the Activity lifecycle.
 */
public class ViewDetailInfo extends MapActivity implements View.OnClickListener, View.OnTouchListener
{
	// Static Variable
	private final int INDEX_FIRST = 0;		// Index First
	private final int INDEX_SECOND = 1;		// Index Secodn
	private final int INDEX_THIRD = 2;		// Index Third
	
	// Private Variable
	private View m_View = null;										// The View
	private Context m_Context = null;								// The Context
	private ShareApplication m_Share = null;						// The ShareApplication
	
	private Handler m_Handle = null;								// The Handle
	private GoogleMap_Mannager m_gManager = null;					// The GoogleMap Mannager

	private ImageButton m_ImageButton_Home = null;					// The Home Button

	private TextView m_textView_GolfName = null;					// The Golf Course Name TextView 
	private TextView m_textView_Address = null;						// The Address TextView
	private TextView m_textView_PhoneNum = null;					// The PhoneNum TextView
	private TextView m_textView_WebURL = null;						// The Web URL TextView
	private TextView m_textView_MobileURL = null;					// The Mobile Web URL TextView
	
	private TextView m_textView_Temperature = null;					// The Temperature TextView
	private TextView m_textView_Humidity = null;					// The Humidity TextView
	private TextView m_textView_WindDirection = null;				// The WindDirection TextView
	private TextView m_textView_WindSpeed = null;					// The Wind Speed TextView
	private TextView m_textView_RainFall = null;					// The Rain Fall TextView
	
	private ImageView m_ImageView_LinkHome = null;					// The LinkHome ImageView
	private ImageView m_ImageView_LinkMobileHome = null;			// The M Home Page Link ImageView
	private ImageView m_ImageView_CallPhone = null;					// The Call to Phone Number ImageView
	
	private FrameLayout m_Frame_Weather = null;						// The Weather FrameLayout
	private ImageView m_ImageView_Icon_Today = null;				// The Today Weather Icon ImageView
	private ImageView m_ImageView_Icon_Tomorrow = null;				// The Tommorow Weather Icon ImageView
	private ImageView m_ImageView_Icon_TomorrowAfter = null;		// The AfterTomorrow Weather Icon ImageView
	
	private ImageView m_ImageView_Text_Today = null;				// The ImageView - Text Today
	private ImageView m_ImageView_Text_Tommorow = null;				// The ImageView - Text Tommorow
	private ImageView m_ImageView_Text_TommorowAfter = null;		// The ImageView - Text afterTommorow
	
	private TextView m_textView_Today_Date = null;					// The Today Date Tex Viewt
	private TextView m_textView_Today_Weather = null;				// The Today Weather Text View
	private TextView m_textView_Tommorrow = null;					// The Tommorrow Weather Text View
	private TextView m_textView_TommorowAfter = null;				// The AfterTommorrow Weather Text View
	
	private ArrayList<Weather> m_weather = null;					// The Weather ArrayList

	/**
	 * The X position at ACTION_DOWN, compared with the X at ACTION_UP to detect a swipe.
	 */
	private float m_XPoint = 0.0f;									// The X Point
	/**
	 * After each swipe this holds 0..2: the forecast entry shown in the main slot.
	 */
	private int m_nWeather_Index = 0;								// The Weather Index
	
	private FrameLayout m_Frame_Detail_Map = null;					// The FrameLayout
	private ImageView m_ImageButton_Map = null;						// The MapView ImageButton
	private ImageView m_ImageButton_FullMap = null;					// The Full Map View ImageButton
	private ImageButton m_ImageButton_Map_Close = null;				// The Close Button
	/**
	 * Tracks the current map size so setSearchList can shrink a full-size map before loading
	 * another course.
	 */
	private boolean m_bMapSize = GoogleMap_Mannager.ORIGIN_SIZE;	// The Map Size View
	
	private String m_strPhoneNumber = null;							// The Phone Number
	private String m_strURL = null;									// The Web URL
	private String m_strMobileURL = null;							// The Mobile Web URL
	
	/**
	 * 	Constructor
	 * 	Make a new ViewDetailInfo.
	 * @param context is the Context.
	 * @param handle is the Handler
	 * @param view is the View 
	 */
	public ViewDetailInfo(Context context, Handler handle, View view)
	{
		// Every findViewById in this class searches this view, so it must already hold the detail
		// layout.
		m_View = view;
		m_Context = context;
		m_Handle = handle;
	}// End of ViewDetailInfo()
	
	/** 
	 * 	onCreate Method
	 * 	Is called when it is first created.
	 * @param nWidth is the screen Width
	 * @param nHeight is the screen Height
	 * @param shareApp is the ShareApplication
	 */
	public void onCreate(int nWidth, int nHeight, ShareApplication shareApp)
	{
		// Save Context
		m_Share = shareApp;
		
		// Must be built before setSearchList, which calls m_gManager.onCreate for each course.
		m_gManager = new GoogleMap_Mannager(m_View);
		m_Frame_Detail_Map = (FrameLayout)m_View.findViewById(R.id.Frame_Detail_Map);
		m_ImageButton_Map = (ImageView)m_View.findViewById(R.id.MapView_BackGround);
		m_ImageButton_FullMap = (ImageView)m_View.findViewById(R.id.MapView_Full_BackGround);
		m_ImageButton_Map_Close = UIControl.setButtonImage(m_View, R.id.ImageButton_close_Map, R.drawable.icon_close_n, R.drawable.icon_close_s);
		m_ImageButton_Map.setOnClickListener(this);
		m_ImageButton_Map_Close.setOnClickListener(this);
		
		// The Golf Info TextView
		m_textView_GolfName = (TextView)m_View.findViewById(R.id.TextView_Golf_Name);			// The Golf Course Name
		m_textView_Address = (TextView)m_View.findViewById(R.id.TextView_Golf_Address);			// The Address
		m_textView_PhoneNum = (TextView)m_View.findViewById(R.id.TextView_Golf_PhoneNum);		// The PhoneNum
		m_textView_WebURL = (TextView)m_View.findViewById(R.id.TextView_Golf_WebUrl);			// The WebUrl
		m_textView_MobileURL = (TextView)m_View.findViewById(R.id.TextView_Golf_Mobile_WebUrl);	// The Mobile WebUrl
		
		// The selected state is what lets a marquee-ellipsized TextView scroll. It only has an
		// effect if the layout sets marquee.
		m_textView_GolfName.setSelected(true);
		m_textView_Address.setSelected(true);
		
		// Home Button
		m_ImageButton_Home = UIControl.setButtonImage(m_View, R.id.ImageView_Home, R.drawable.icon_home_n, R.drawable.icon_home_s);
		m_ImageButton_Home.setOnClickListener(this);

		// Call Button
		m_ImageView_CallPhone = (ImageView)m_View.findViewById(R.id.ImageView_Call);
		m_ImageView_CallPhone = UIControl.setButtonImage(m_View, R.id.ImageView_Call, R.drawable.icon_call_n, R.drawable.icon_call_s);
		m_ImageView_CallPhone.setOnClickListener(this);
		
		// The Link Image Button Click
		m_ImageView_LinkHome = (ImageView)m_View.findViewById(R.id.ImageView_Homepage);
		// The two link images get no listener here. setOnWebURLBtn and setOnMobileURLBtn attach
		// one only once a course with a URL is loaded.
		m_ImageView_LinkMobileHome = (ImageView)m_View.findViewById(R.id.ImageView_m_Homepage);
		
		// The Weather
		m_Frame_Weather = (FrameLayout)m_View.findViewById(R.id.Frame_Weather);
		// Horizontal swipes on this frame rotate which forecast day is in the main slot.
		m_Frame_Weather.setOnTouchListener(this);
		
		// The Weather TextView
		m_textView_Temperature = (TextView)m_View.findViewById(R.id.TextView_Golf_Temperature);				// The Temperature TextView
		m_textView_Humidity = (TextView)m_View.findViewById(R.id.TextView_Golf_Humidity);						// The Humidity TextView
		m_textView_WindDirection = (TextView)m_View.findViewById(R.id.TextView_Golf_WindDirection);				// The WindDirection TextView
		m_textView_WindSpeed = (TextView)m_View.findViewById(R.id.TextView_Golf_WindSpeed);						// The WindSpeed TextView
		m_textView_RainFall = (TextView)m_View.findViewById(R.id.TextView_Golf_RainFall);						// The RainFall TextView
		
		// The Weather ImageView
		m_ImageView_Icon_Today = (ImageView)m_View.findViewById(R.id.ImageView_Weather_Today);				// The Today Weather Icon ImageView
		
		m_textView_Today_Date = (TextView)m_View.findViewById(R.id.TextView_Today_Date);					// The Weather Today Date Text		
		m_textView_Today_Weather = (TextView)m_View.findViewById(R.id.TextView_Today_WeatherText);		// The Weather Today Weather Text	
		
		m_ImageView_Icon_Tomorrow = (ImageView)m_View.findViewById(R.id.ImageView_Weather_Tommorow);		// The Not Today Weather Icon ImageView
		m_textView_Tommorrow = (TextView)m_View.findViewById(R.id.TextView_Tomorrow_WeatherText);			// The Weather Tommorow Text
		
		m_ImageView_Icon_TomorrowAfter = (ImageView)m_View.findViewById(R.id.ImageView_Weather_AfterTomorrow);	// The After Tommorow Weather Icon ImageView
		m_textView_TommorowAfter = (TextView)m_View.findViewById(R.id.TextView_AfterTomorrow_Weather);			// The Weather AfterTommorrow Text
		
		m_ImageView_Text_Today = (ImageView)m_View.findViewById(R.id.ImageView_Weather_Text_Today);				// The Weather Today ImageView
		m_ImageView_Text_Tommorow = (ImageView)m_View.findViewById(R.id.ImageView_Weather_Text_Tommorow);		// The Tommorow ImageView
		m_ImageView_Text_TommorowAfter = (ImageView)m_View.findViewById(R.id.ImageView_Weather_Text_afterTommorow);	// The After Tommorow ImageView
		
	}// End of onCreate()
		
	@Override
	protected boolean isRouteDisplayed()
	{
		// Required by MapActivity; false tells the map service that no route is drawn.
		return false;
	}// End of isRouteDisplayed()
		
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.ImageView_Home:
				// These three codes are the contract with the Handler given to the constructor.
				// Changing one here needs the same change where that Handler handles it.
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_MOVE_HOME);		// Home Click
				break;
			case R.id.ImageView_Call:
				if(m_strPhoneNumber != null)
				{
					// The data source stores a missing value as the text "null", so both Java null
					// and "null" mean there is no number to dial.
					if(!m_strPhoneNumber.equals("null"))
					{
						this.callPhone(m_strPhoneNumber);
					}// End of if.
				}// End of if.
				break;
			case R.id.ImageView_Homepage:
				if(m_strURL != null)
				{
					this.callWebUrl(m_strURL);
				}// End of if.
				break;
			case R.id.ImageView_m_Homepage:
				if(m_strMobileURL != null)
				{
					this.callWebUrl(m_strMobileURL);
				}// End of if.
				break;
			case R.id.MapView_BackGround:
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_FULLSIZE_MAP);		// MapView Click
				break;
			case R.id.ImageButton_close_Map:		// Close the Map
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_ORIGINSIZE_MAP);
				break;
		}// End of switch()
	}// End of onClick()
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// true consumes the event. Returning true on ACTION_DOWN is what makes Android deliver the
		// matching ACTION_UP to this listener.
		boolean bResult = true;
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				m_XPoint = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// To Left
				if(m_XPoint - event.getX() >= 50.0f)
				{
					// The update is posted, so it runs later on the Handler's thread, after this
					// touch callback has returned.
					m_Handle.post(
							new Runnable()
							{	
								@Override
								public void run()
								{
									// Cycles 0→1→2→0. The main slot shows the index, and the two
									// sub slots show the next two in order with wrap-around.
									// Example: index 1 shows 1 in the main slot and 2, 0 below it.
									// Index 3 lands in default and wraps to 0.
									m_nWeather_Index++;
									switch(m_nWeather_Index)
									{
										case INDEX_FIRST:		// Today
											changeWeatherText(m_ImageView_Text_Today, INDEX_FIRST);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_SECOND);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_THIRD);
											setWeatherInfo(m_weather, INDEX_FIRST, INDEX_SECOND, INDEX_THIRD);
											break;
										case INDEX_SECOND:		// Not Today
											changeWeatherText(m_ImageView_Text_Today, INDEX_SECOND);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_THIRD);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_FIRST);
											setWeatherInfo(m_weather, INDEX_SECOND, INDEX_THIRD, INDEX_FIRST);
											break;
										case INDEX_THIRD:	// Not Tomorrow
											changeWeatherText(m_ImageView_Text_Today, INDEX_THIRD);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_FIRST);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_SECOND);
											setWeatherInfo(m_weather, INDEX_THIRD, INDEX_FIRST, INDEX_SECOND);
											break;
										default:
											m_nWeather_Index = INDEX_FIRST;
											changeWeatherText(m_ImageView_Text_Today, INDEX_FIRST);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_SECOND);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_THIRD);
											setWeatherInfo(m_weather, INDEX_FIRST, INDEX_SECOND, INDEX_THIRD);
											break;
									}// End of switch()
								}// End of run()
							});		// Left
				}// End of if.
				else if(m_XPoint - event.getX() <= -50.0f)
				{
					m_Handle.post(
							new Runnable()
							{
								@Override
								public void run()
								{
									// Cycles 0→2→1→0 in reverse. Index -1 lands in default and
									// wraps to 2.
									m_nWeather_Index--;
									switch(m_nWeather_Index)
									{
										case INDEX_FIRST:		// Today
											changeWeatherText(m_ImageView_Text_Today, INDEX_FIRST);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_SECOND);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_THIRD);
											setWeatherInfo(m_weather, INDEX_FIRST, INDEX_SECOND, INDEX_THIRD);
											break;
										case INDEX_SECOND:		// Not Today
											changeWeatherText(m_ImageView_Text_Today, INDEX_SECOND);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_THIRD);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_FIRST);
											setWeatherInfo(m_weather, INDEX_SECOND, INDEX_THIRD, INDEX_FIRST);
											break;
										case INDEX_THIRD:	// Not Tomorrow
											changeWeatherText(m_ImageView_Text_Today, INDEX_THIRD);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_FIRST);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_SECOND);
											setWeatherInfo(m_weather, INDEX_THIRD, INDEX_FIRST, INDEX_SECOND);
											break;
										default:
											m_nWeather_Index = INDEX_THIRD;
											changeWeatherText(m_ImageView_Text_Today, INDEX_THIRD);
											changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_FIRST);
											changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_SECOND);
											setWeatherInfo(m_weather, INDEX_THIRD, INDEX_FIRST, INDEX_SECOND);
											break;
									}// End of switch()
								}// End of run()
							});		// Right
				}// End of else if.
				else
				{
					bResult = false;
				}// End of else.
				break;
			default:
				bResult = false;
				break;
		}// End of switch()
		
		return bResult;
	}// End of onTouch()
	
	/**
	 * 	Set Search List Method
	 * 	Is to set a new search List.
	 * @param nQueryNumber is the Query Number
	 * @param strSearchField is the Search Field
	 */
	public void setSearchList(int nQueryNumber, String strSearchField)
	{
		// Declare Local Variable
		String strWeatherCode = null;
		GolfData golfData = null;
		
		// The query must return at least one entry; only the first is shown.
		golfData = m_Share.getGolfDataManager().getGolfDataList(nQueryNumber, strSearchField).get(0);
		// Restore the small map first, so a full-size map from the previous course does not carry
		// over.
		if(m_bMapSize == GoogleMap_Mannager.FULL_SIZE)
		{
			this.setOriginSizeMap();
		}// End of if.
		
		if(golfData != null)
		{
			String strGeocode =  golfData.getDisplayMap();
			if(strGeocode != null)
			{
				// The text "null" means there are no coordinates, so the map is created without a
				// position.
				if(strGeocode.equals("null"))
				{
					m_gManager.onCreate();
				}// End of if.
				else
				{
					// Expects at least two comma-separated parts. For example "12.5,34.5" passes
					// "12.5" and "34.5".
					String []geoCode = strGeocode.split(",");
					m_gManager.onCreate(geoCode[0], geoCode[1]);
				}// End of else.
			}// End of if.
			else
			{
				m_gManager.onCreate();
			}// End of else.
			
			if(m_textView_GolfName != null)
			{
				m_textView_GolfName.setText(golfData.getName());
			}// End of if.
			
			if(m_textView_Address != null)
			{
				m_textView_Address.setText(golfData.getAddress());
			}// End of if.
			
			if(m_textView_PhoneNum != null)
			{
				// Cleared first, so a course without a number does not keep the last one.
				m_textView_PhoneNum.setText("");
				m_strPhoneNumber = golfData.getPhoneNumber();
				if(m_strPhoneNumber != null)
				{
					if(m_strPhoneNumber.equals("null"))
					{
						// The text "null" is shown as an empty field, not as the word.
						m_textView_PhoneNum.setText("");
					}// End of if.
					else
					{
						m_textView_PhoneNum.setText(m_strPhoneNumber);
					}// End of else.
				}// End of if.
			}// End of if.
			
			if(m_textView_WebURL != null)
			{
				// A missing URL or the text "null" disables the link button. Otherwise the button
				// is enabled and shows the URL.
				m_strURL = golfData.getWebURL();
				if(m_strURL != null)
				{
					if(m_strURL.equals("null"))
					{
						this.setOffWebURLBtn();
					}// End of if.
					else
					{
						this.setOnWebURLBtn();
					}// End of else.
				}// End of if.
				else
				{
					this.setOffWebURLBtn();
				}// End of else.
			}// End of if.
			
			if(m_textView_MobileURL != null)
			{
				m_strMobileURL = golfData.getMobileWebURL();
				if(m_strMobileURL != null)
				{
					if(m_strMobileURL.equals("null"))
					{
						this.setOffMobileURLBtn();
					}// End of if.
					else
					{
						this.setOnMobileURLBtn();
					}// End of else.
				}// End of if.
				else
				{
					this.setOffMobileURLBtn();
				}// End of else.
			}// End of if.
			
			strWeatherCode = golfData.getWeatherCode();
		}// End of if.
		
		// Set Index 
		m_nWeather_Index = INDEX_FIRST;
		this.changeWeatherText(m_ImageView_Text_Today, INDEX_FIRST);
		this.changeWeatherSubText(m_ImageView_Text_Tommorow, INDEX_SECOND);
		this.changeWeatherSubText(m_ImageView_Text_TommorowAfter, INDEX_THIRD);
		
		// Clear ArrayList
		m_weather = null;
		if(strWeatherCode != null)
		{
			m_weather = m_Share.getXMLManager().getWeatherData(strWeatherCode);
		}// End of if.
		
		if(m_weather != null)
		{
			if(m_weather.size() < 2)		// Too few forecasts: fetch them again
			{
				m_weather = m_Share.getXMLManager().getWeatherData(strWeatherCode);
				this.setWeatherInfo(m_weather, INDEX_FIRST, INDEX_SECOND, INDEX_THIRD);
			}// End of if.
			else
			{
				// First display puts entry 0 in the main slot and entries 1 and 2 in the sub
				// slots.
				this.setWeatherInfo(m_weather, INDEX_FIRST, INDEX_SECOND, INDEX_THIRD);
			}// End of else.
		}// End of if.
	}// End of setSearchList()
	
	// Private Method
	/**
	 * 	Set Weather Info Method
	 * 	Is to set the Weather info.
	 * @param weather is the ArrayList.
	 * @param nIndexFirst is the Index
	 * @param nIndexSec is the Index
	 * @param nIndexThird is the Index
	 */
	private void setWeatherInfo(ArrayList<Weather> weather, int nIndexFirst, int nIndexSec, int nIndexThird)
	{
		// A course without a forecast has no list, and a slot past the list's end is left as it is.
		if(weather == null)
		{
			return;
		}// End of if.
		
		// Main Weather
		if(nIndexFirst < weather.size())
		{
			if(m_ImageView_Icon_Today != null)
			{
				if(weather.get(nIndexFirst).getWfEn() != null)
				{
					this.changeWeatherBigImage(weather.get(nIndexFirst).getWfEn(), m_ImageView_Icon_Today);
				}// End of if.
			}// End of if.
			
			if(m_textView_Today_Date != null)
			{
				// The date comes from the slot's index. List positions 0, 1 and 2 must therefore
				// line up with the day order the labels show.
				CTime time = new CTime();
				String strTemp = time.getDateAfter(nIndexFirst, "/");
				if(strTemp != null)
				{
					m_textView_Today_Date.setText(strTemp);
					time.Destory();
				}// End of if.
			}// End of if.
			
			if(m_textView_Today_Weather != null)
			{
				m_textView_Today_Weather.setText(weather.get(nIndexFirst).getWfKor());
			}// End of if.
			
			if(m_textView_Temperature != null)
			{
				m_textView_Temperature.setText(weather.get(nIndexFirst).getTemp() + "\u2103");		// temperature
			}// End of if.
			
			if(m_textView_Humidity != null)
			{
				m_textView_Humidity.setText(weather.get(nIndexFirst).getReh() + "\uff05");			// Relative Humidity
			}// End of if.
			
			if(m_textView_WindDirection != null)
			{
				m_textView_WindDirection.setText(weather.get(nIndexFirst).getWdKor());			// WindDirection
			}// End of if.
			
			if(m_textView_WindSpeed != null)
			{
				m_textView_WindSpeed.setText(weather.get(nIndexFirst).getWs() + "\u33a7");			// WindSpeed
			}// End of if.
			
			if(m_textView_RainFall != null)
			{
				m_textView_RainFall.setText(weather.get(nIndexFirst).getPop() + "\uff05");			// RainFall
			}// End of if.
		}// End of if.
		
		if(nIndexSec < weather.size())
		{
			if(m_ImageView_Icon_Tomorrow != null)
			{
				if(weather.get(nIndexSec).getWfEn() != null)
				{
					this.changeWeatherImage(weather.get(nIndexSec).getWfEn(), m_ImageView_Icon_Tomorrow);
				}// End of if.
			}// End of if.
			
			if(m_textView_Tommorrow != null)
			{
				m_textView_Tommorrow.setText(weather.get(nIndexSec).getWfKor());
			}// End of if.
		}// End of if.
		
		if(nIndexThird < weather.size())
		{
			if(m_ImageView_Icon_TomorrowAfter != null)
			{
				this.changeWeatherImage(weather.get(nIndexThird).getWfEn(), m_ImageView_Icon_TomorrowAfter);
			}// End of if.
			
			if(m_textView_TommorowAfter != null)
			{
				m_textView_TommorowAfter.setText(weather.get(nIndexThird).getWfKor());
			}// End of if.
		}// End of if.
	}// End of setWeatherInfo()
	
	/**
	 * 	Change Weather Big Image Method
	 * 	Is to change the Weather Big Image
	 * @param strWdEn is the Weather Name
	 * @param imgView is the ImageView
	 */
	private void changeWeatherBigImage(String strWdEn, ImageView imgView)
	{
		// Matching is exact and case-sensitive on the English condition text. An unlisted
		// condition leaves the previous background in place. Keep this list in step with
		// changeWeatherImage.
		if(strWdEn != null)
		{
			if(strWdEn.equals("Clear"))		// Clear (맑음)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_00);
			}// End of if.
			else if(strWdEn.equals("Partly Cloudy"))	// Partly Cloudy (구름조금)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_01);
			}// End of else if.
			else if(strWdEn.equals("Mostly Cloudy"))	// Mostly Cloudy (구름많음)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_02);
			}// End of else if.
			else if(strWdEn.equals("Cloudy"))		// Cloudy (흐림)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_03);
			}// End of else if.
			else if(strWdEn.equals("Rain"))			// Rain (비)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_04);
			}// End of else if.
			else if(strWdEn.equals("Snow/Rain"))		// Snow/Rain (비 또는 눈)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_05);
			}// End of else if.
			else if(strWdEn.equals("Snow"))			// Snow (눈)
			{
				imgView.setBackgroundResource(R.drawable.links_big_weather_06);
			}// End of else if.
		}// End of if.
	}// End of changeWeatherBigImage
	
	/**
	 * 	Change Weather Image Method
	 * 	Is to change the Weather Image
	 * @param strWdEn is the Weather Name
	 * @param imgView is the ImageView
	 */
	private void changeWeatherImage(String strWdEn, ImageView imgView)
	{
		// Same condition strings as changeWeatherBigImage, but these are the smaller icons used in
		// the two sub slots.
		if(strWdEn != null)
		{
			if(strWdEn.equals("Clear"))		// Clear (맑음)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_00);
			}// End of if.
			else if(strWdEn.equals("Partly Cloudy"))	// Partly Cloudy (구름조금)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_01);
			}// End of else if.
			else if(strWdEn.equals("Mostly Cloudy"))	// Mostly Cloudy (구름많음)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_02);
			}// End of else if.
			else if(strWdEn.equals("Cloudy"))		// Cloudy (흐림)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_03);
			}// End of else if.
			else if(strWdEn.equals("Rain"))			// Rain (비)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_04);
			}// End of else if.
			else if(strWdEn.equals("Snow/Rain"))		// Snow/Rain (비 또는 눈)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_05);
			}// End of else if.
			else if(strWdEn.equals("Snow"))			// Snow (눈)
			{
				imgView.setBackgroundResource(R.drawable.links_weather_06);
			}// End of else if.
		}// End of if.
	}// End of changeWeatherImage()
	
	/**
	 * 	Set FullSize Map Method
	 * 	Is to set the Full Size Map
	 */
	public void setFullSizeMap()
	{
		// The flag is set first, so a later setSearchList knows it has to restore the small map.
		this.setFlag(GoogleMap_Mannager.FULL_SIZE);		// Set Full Size Flay
		
		this.setMapButtonLayout(GoogleMap_Mannager.FULL_SIZE_MAP_X, GoogleMap_Mannager.FULL_SIZE_MAP_Y);	// Set the MapButton Layout
		m_ImageButton_Map.setVisibility(View.INVISIBLE);			// Visibility Invisible
		m_ImageButton_FullMap.setVisibility(View.VISIBLE);			// Visibility Visible
		// The close button is visible only while the map is full size. onClick turns it into
		// ORIGINSIZE_MAP.
		m_ImageButton_Map_Close.setVisibility(View.VISIBLE);		// Visibility Visible
		
		this.setMapLayout(GoogleMap_Mannager.FULL_SIZE_MAP_X, GoogleMap_Mannager.FULL_SIZE_MAP_Y, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);	// Set the WrapContent
		m_gManager.setReSizeMap(GoogleMap_Mannager.FULL_SIZE_MAP_WIDTH, GoogleMap_Mannager.FULL_SIZE_MAP_HEIGHT);
	}// End of setFullSizeMap()
	
	/**
	 * 	Set OriginSize Map Method
	 * 	Is to set the Origin Size Map.
	 */
	public void setOriginSizeMap()
	{
		this.setFlag(GoogleMap_Mannager.ORIGIN_SIZE);		// Set Origin Size Flag
		
		this.setMapButtonLayout(GoogleMap_Mannager.ORIGIN_SIZE_MAP_X, GoogleMap_Mannager.ORIGIN_SIZE_MAP_Y);			// Set the MapButton Layout
		m_ImageButton_Map.setVisibility(View.VISIBLE);							// Visibility Visible
		m_ImageButton_FullMap.setVisibility(View.INVISIBLE);					// Visibility Invisible
		m_ImageButton_Map_Close.setVisibility(View.INVISIBLE);					// Visibility Invisible
		
		this.setMapLayout(GoogleMap_Mannager.ORIGIN_SIZE_MAP_X, GoogleMap_Mannager.ORIGIN_SIZE_MAP_Y, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		m_gManager.setReSizeMap(GoogleMap_Mannager.ORIGIN_SIZE_MAP_WIDTH, GoogleMap_Mannager.ORIGIN_SIZE_MAP_HEIGHT);
	}// End of setOriginSizeMap()
	
	/**
	 * 	Set MapButton Layout Method
	 * 	Is to set the MapButton Layout
	 * @param nLeft is the Left
	 * @param nTop is the Top
	 */
	private void setMapButtonLayout(int nLeft, int nTop)
	{
		// The button is positioned through padding rather than margins or layout params.
		m_ImageButton_Map.setPadding(nLeft, nTop, 0, 0);
	}// End of setMapButtonLayout()
	
	/**
	 * 	Set Map Layout Method
	 * 	Is to set a Map Layout
	 * @param nLeft is the Left
	 * @param nTop is the Top
	 * @param nWidth is the Width
	 * @param nHeight is the Height
	 */
	private void setMapLayout(int nLeft, int nTop, int nWidth, int nHeight)
	{
		// The cast requires this frame's parent to be a FrameLayout. The params are changed in
		// place and set again, which triggers a new layout.
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)m_Frame_Detail_Map.getLayoutParams();
		param.width = nWidth;
		param.height = nHeight;
		
		m_Frame_Detail_Map.setLayoutParams(param);
		
		m_Frame_Detail_Map.setPadding(nLeft, nTop, 0, 0);
	}// End of setMapLayout()
	
	/**
	 * 	Set Flag Method
	 * 	Is to Set the Flag.
	 * @param bFullSize is the FullSize.
	 */
	private void setFlag(boolean bFullSize)
	{
		m_bMapSize = bFullSize;
	}// End of setFlag()
	
	// Image Change
	/**
	 * 	Change Weather Text Method
	 * 	Is to change the Weather Text
	 * @param ivTextWeather is the ImageView
	 * @param nIndex is the Index
	 */
	private void changeWeatherText(ImageView ivTextWeather, int nIndex)
	{
		// The main-slot label uses the text_* drawables, and unknown indexes fall back to today.
		switch(nIndex)
		{
			case INDEX_FIRST:		// Today
				ivTextWeather.setBackgroundResource(R.drawable.text_todayweather);
				break;
			case INDEX_SECOND:		// Tomorrow
				ivTextWeather.setBackgroundResource(R.drawable.text_tomorrowweather);
				break;
			case INDEX_THIRD:		// After Tomorrow
				ivTextWeather.setBackgroundResource(R.drawable.text_aftertomorrowweather);
				break;
			default:
				ivTextWeather.setBackgroundResource(R.drawable.text_todayweather);
				break;
		}// End of switch()
	}// End of changeWeatherText()
	
	/**
	 * 	Change Weather SubText Method
	 * 	Is to change the Weather SubText
	 * @param ivTextWeather is the ImageView
	 * @param nIndex is the Index
	 */
	private void changeWeatherSubText(ImageView ivTextWeather, int nIndex)
	{
		// The sub-slot labels use the plain drawables, and unknown indexes fall back to today.
		switch(nIndex)
		{
			case INDEX_FIRST:		// Today
				ivTextWeather.setBackgroundResource(R.drawable.todayweather);
				break;
			case INDEX_SECOND:		// Tomorrow
				ivTextWeather.setBackgroundResource(R.drawable.tomorrowweather);
				break;
			case INDEX_THIRD:		// After Tomorrow
				ivTextWeather.setBackgroundResource(R.drawable.aftertomorrowweather);
				break;
			default:
				ivTextWeather.setBackgroundResource(R.drawable.todayweather);
				break;
		}// End of switch()
	}// End of changeWeatherSubText()
	
	// Phone Call & Web URL
	/**
	 * 	Phone Call Method
	 * 	Is to call a Phone Call.
	 * @param strPhoneNumber is the PhoneNumber
	 */
	private void callPhone(String strPhoneNumber)
	{
		Uri uri = Uri.parse("tel:" + strPhoneNumber); 
		// ACTION_CALL places the call without showing the dialer, so the app needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, uri); 
		m_Context.startActivity(intent);
	}// End of callPhone()
	
	/**
	 * 	Call Web Url Method
	 * 	Is to call a Web URL
	 * @param strUrl is the URL
	 */
	private void callWebUrl(String strUrl)
	{
		Uri uri = Uri.parse("http://" + strUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		m_Context.startActivity(intent);
	}// End of callWebUrl()
	
	/**
	 * 	Set On Web URL Button Method
	 */
	private void setOnWebURLBtn()
	{
		m_textView_WebURL.setText(m_strURL);
		m_ImageView_LinkHome.setClickable(true);
		
		if(m_ImageView_LinkHome != null)
		{
			// setButtonImage's returned view replaces the field, and that returned view is the one
			// that gets the background and listener.
			m_ImageView_LinkHome = UIControl.setButtonImage(m_View, R.id.ImageView_Homepage, R.drawable.icon_homepage_n, R.drawable.icon_homepage_s);
			m_ImageView_LinkHome.setBackgroundResource(R.drawable.icon_homepage_n);
			m_ImageView_LinkHome.setOnClickListener(this);
		}// End of if.
	}// End of setOnWebURLBtn()

	/**
	 * 	Set Off Web URL Button Method
	 */
	private void setOffWebURLBtn()
	{
		m_textView_WebURL.setText("");
		if(m_ImageView_LinkHome != null)
		{
			m_ImageView_LinkHome = UIControl.setButtonImage(m_View, R.id.ImageView_Homepage, R.drawable.icon_homepage_d, R.drawable.icon_homepage_d);
			m_ImageView_LinkHome.setBackgroundResource(R.drawable.icon_homepage_d);
			// Removing the listener and clickability means onClick never sees ImageView_Homepage
			// while there is no URL.
			m_ImageView_LinkHome.setOnClickListener(null);
			m_ImageView_LinkHome.setClickable(false);
		}// End of if.
	}// End of setOffWebURLBtn()
	
	/**
	 * 	Set On Mobile URL Button Method
	 */
	private void setOnMobileURLBtn()
	{
		m_textView_MobileURL.setText(m_strMobileURL);
		if(m_ImageView_LinkMobileHome != null)
		{
			m_ImageView_LinkMobileHome = UIControl.setButtonImage(m_View, R.id.ImageView_m_Homepage, R.drawable.icon_mhomepage_n, R.drawable.icon_mhomepage_s);
			m_ImageView_LinkMobileHome.setBackgroundResource(R.drawable.icon_mhomepage_n);
			m_ImageView_LinkMobileHome.setOnClickListener(this);
		}// End of if.
	}// End of setOnMobileURLBtn()
	
	/**
	 * 	Set Off Mobile URL Button Method
	 */
	private void setOffMobileURLBtn()
	{
		m_textView_MobileURL.setText("");
		if(m_ImageView_LinkMobileHome != null)
		{
			m_ImageView_LinkMobileHome = UIControl.setButtonImage(m_View, R.id.ImageView_m_Homepage, R.drawable.icon_mhomepage_d, R.drawable.icon_mhomepage_d);
			m_ImageView_LinkMobileHome.setBackgroundResource(R.drawable.icon_mhomepage_d);
			m_ImageView_LinkMobileHome.setClickable(false);
		}// End of if.
	}// End of setOffMobileURLBtn()
}// End of ViewDetailInfo Class
