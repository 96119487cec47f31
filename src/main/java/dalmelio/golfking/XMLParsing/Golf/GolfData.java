/*
 * Holds one golf course record as ten strings, filled either all at once by the ten-argument
 * constructor or field by field through setters that the parser calls as it reads each XML
 * element. Every setter ignores a null argument, so a later null never erases a value already
 * stored; only clear() or a new object resets fields. The setters for the mobile web URL and the
 * mobile app link also turn the literal text "null" into a real null. printLog writes all ten
 * fields to the Android log.
 */
package dalmelio.golfking.XMLParsing.Golf;

import android.util.Log;

public class GolfData
{
	private String m_name = null;
	private String m_address = null;			//시설 주소
	private String m_displayMap = null;			//지도정보
	private String m_phoneNumber = null;		//골프장 전화번호
	private String m_webURL = null;				//웹 URL
	private String m_mobileWebURL = null;		//모바일 웹 URL
	private String m_mobile_App_Link = null;	//모바일 어플 링크
	private String m_chosungCode = null;		//초성 코드
	private String m_locationCode = null;		//지역 코드
	private String m_weatherCode = null;		//날씨 코드
	
	/**
	 * Leaves every field null; the parser creates each record this way and fills fields as their
	 * elements arrive.
	 */
	public GolfData()
	{
		m_name = null;
		m_address = null;
	      m_displayMap = null;
	      m_phoneNumber = null;
	      m_webURL = null;
	      m_mobileWebURL = null;
	      m_mobile_App_Link = null;
		m_chosungCode = null;
		m_locationCode = null;
		m_weatherCode = null;
	}

	/**
	 * Routes each argument through its setter, so null arguments leave the field null, and "null"
	 * text for the two mobile links becomes null too.
	 */
	public GolfData(String strName, String strAddress, 
	                                                               String strDisplayMap, String strPhoneNum, 
	                                                               String strWebURL, String strMobileWebURL, String strMobileAppLink, 
	                                                               String strChosung, String strLocation, String strWeater)
	{
		setName(strName);
		setAddress(strAddress);
            setDisplayMap(strDisplayMap);
		setPhoneNumber(strPhoneNum);
		setWebURL(strWebURL);
		setMobileWebURL(strMobileWebURL);
            setMobileAppLink(strMobileAppLink);
		setChosungCode(strChosung);
		setLocationCode(strLocation);
		setWeatherCode(strWeater);
	}
	
	/**
	 * Resets all ten fields to null, including values the setters cannot clear because they skip
	 * null input.
	 */
	public void clear()
	{
		m_name = null;
      	m_address = null;
      	m_displayMap = null;
      	m_phoneNumber = null;
      	m_webURL = null;
      	m_mobileWebURL = null;
      	m_mobile_App_Link = null;
      	m_chosungCode = null;
      	m_locationCode = null;
      	m_weatherCode = null;
	}
	
	//시설 주소
	public void setAddress(String strAddress)
	{
		// Null input is skipped, so the address keeps whatever it held before, for example the
		// value set by the constructor.
		if(strAddress != null)
		{
			m_address = strAddress;
		}
	}
	public String getAddress()
	{
		return m_address;
	}
	
	//골프장 이름
      public void setName(String strName)
      {
            if(strName != null)
            {
                  m_name = strName;
            }
      }
      public String getName()
      {
            return m_name;
      }
      
      //지도 정보
      public void setDisplayMap(String strDisplayMap)
      {
            if(strDisplayMap != null)
            {
                  m_displayMap = strDisplayMap;
            }
      }
      public String getDisplayMap()
      {
            return m_displayMap;
      }
	
	//전화번호
	public void setPhoneNumber(String strPhoneNumber)
	{
		if(strPhoneNumber != null)
		{
			m_phoneNumber = strPhoneNumber;
		}
	}
	
	public String getPhoneNumber()
	{
		return m_phoneNumber;
	}
	
	//웹 URL
	public void setWebURL(String strWebURL)
	{
		if(strWebURL != null)
		{
			m_webURL = strWebURL;
		}
	}
	
	public String getWebURL()
	{
		return m_webURL;
	}
	
	//모바일 웹 URL(등록이 안되어 있으면 null string 이 들어감)
	public void setMobileWebURL(String strMobileWebURL)
	{
		if(strMobileWebURL != null)
		{
		      // The comparison is exact and case-sensitive, so "null" becomes a real null while
		      // "NULL" or " null" is stored as given.
		      if(strMobileWebURL.equals("null"))
		      {
                  m_mobileWebURL = null;
		      }
		      else
		      {
		          m_mobileWebURL = strMobileWebURL;
		      }
		}
	}
      public String getMobileWebURL()
      {
            return m_mobileWebURL;
      }
      
      //모바일 앱 링크(등록이 안되어 있으면 null string 이 들어감)
      public void setMobileAppLink(String strMobileAppLink)
      {
            if(strMobileAppLink != null)
            {
                  // Same mapping as setMobileWebURL: exactly "null" becomes null, and any other
                  // text is stored.
                  if(strMobileAppLink.equals("null"))
                  {
                        m_mobile_App_Link = null;
                  }
                  else
                  {
                      m_mobile_App_Link = strMobileAppLink;
                  }
            }
      }
      public String getMobileAppLink()
      {
            return m_mobile_App_Link;
      }
      
	//초성 코드
	public void setChosungCode(String strChosung)
	{
		if(strChosung != null)
		{
			m_chosungCode = strChosung;
		}
	}
	
	public String getChosungCode()
	{
		return m_chosungCode;
	}
	
	//지역 코드
	public void setLocationCode(String strLocationCode)
	{
		if(strLocationCode != null)
		{
			m_locationCode = strLocationCode;
		}
	}
	
	public String getLocationCode()
	{
		return m_locationCode;
	}
	
	//날씨 코드
	public void setWeatherCode(String strWeatherCode)
	{
		if(strWeatherCode != null)
		{
			m_weatherCode = strWeatherCode;
		}
	}
	
	public String getWeatherCode()
	{
		return m_weatherCode;
	}
	
	/**
	 * Writes a framed block of all ten fields under the "=DEBUG=" tag at info level; null fields
	 * print as the word null through string concatenation.
	 */
	public void printLog()
	{
	    Log.i("=DEBUG=", "+---------------------------------------------------+");
		Log.i("=DEBUG=", "getAddress \t  : " + getAddress());
		Log.i("=DEBUG=", "getName \t  \t  : " + getName());
		Log.i("=DEBUG=", "getDisplayMap \t  : " + getDisplayMap());
		Log.i("=DEBUG=", "getPhoneNumber   : " + getPhoneNumber());
		Log.i("=DEBUG=", "getWebURL \t  \t  : " + getWebURL());
		Log.i("=DEBUG=", "getMobileWebURL  : " + getMobileWebURL());
		Log.i("=DEBUG=", "getMobileAppLink : " + getMobileAppLink());
		Log.i("=DEBUG=", "getChosungCode   : " + getChosungCode());
		Log.i("=DEBUG=", "getLocationCode  : " + getLocationCode());
		Log.i("=DEBUG=", "getWeatherCode   : " + getWeatherCode());
		Log.i("=DEBUG=", "+---------------------------------------------------+");
	}
}
