/*
 * Holds one forecast entry from the weather service's XML: an int position assigned by the parser,
 * plus seventeen strings such as hour, day, temperature, sky and wind. The setters store what they
 * get, null included, with no checks or conversion, so numeric values stay as text and callers
 * must parse them. setClear empties the strings but keeps the index. printLog logs only the index,
 * day, temperature and English weather text.
 */
package dalmelio.golfking.XMLParsing.KMA_Weather;

import android.util.Log;

public class Weather 
	{
		/**
		 * Set by WeatherParsing to its running day counter when the hour element is read;
		 * WholeArea_WeatherParsing leaves it at 0.
		 */
		private int m_nIndex = 0;			//파싱 index
		private String m_hour = null;		//시각
		private String m_day = null;		//날짜
		private String m_temp = null;		//온도
		private String m_tmx = null;		//최고온도
		private String m_tmn = null;		//최저온도
		private String m_sky = null;		//하늘 
		private String m_pty = null;		//강수상태
		private String m_wfKor = null;		//우리말 날씨 표현
		private String m_wfEn = null;		//영문 표현 날씨
		private String m_pop = null;		//강수확률
		private String m_r12 = null;		//12시간 예상 강수량
		private String m_s12 = null;		//12시간 예상 적설량
		private String m_ws = null;			//풍속
		private String m_wd = null;			//풍향
		private String m_wdKor = null;		//풍향 설명(한국말)
		private String m_wdEn = null;		//풍향 설명(영문)
		private String m_reh = null;		//습도
		
		/**
		 * Starts with index 0 and every string null; the parsers create a new entry this way for
		 * each record they read.
		 */
		public Weather()
		{
			m_nIndex = 0;
			m_hour = null;
			m_day = null;
			m_temp = null;
			m_tmx = null;
			m_tmn = null;
			m_sky = null;
			m_pty = null;
			m_wfKor = null;
			m_wfEn = null;
			m_pop = null;
			m_r12 = null;
			m_s12 = null;
			m_ws = null;
			m_wd = null;
			m_wdKor = null;
			m_wdEn = null;
			m_reh = null;
		}
		
		/**
		 * Unlike the constructor, this leaves m_nIndex as it was, so an entry keeps its position
		 * after being cleared.
		 */
		public void setClear()
		{
			m_hour = null;
			m_day = null;
			m_temp = null;
			m_tmx = null;
			m_tmn = null;
			m_sky = null;
			m_pty = null;
			m_wfKor = null;
			m_wfEn = null;
			m_pop = null;
			m_r12 = null;
			m_s12 = null;
			m_ws = null;
			m_wd = null;
			m_wdKor = null;
			m_wdEn = null;
			m_reh = null;
		}
		
		//파싱 index
		public void setIndex(int nIndex)
		{
			m_nIndex = nIndex;
		}
		
		public int getIndex()
		{
			return m_nIndex;
		}
		
		//우리말 날씨 표현
		public void setWfKor(String strWfKor)
		{
			// Stores the value as given, so null clears the field; GolfData's setters skip null
			// instead.
			m_wfKor = strWfKor;
		}
		
		public String getWfKor()
		{
			return m_wfKor;
		}
		
		//영문 표현 날씨
		public void setWfEn(String strWfEn)
		{
			m_wfEn = strWfEn;
		}
		
		public String getWfEn()
		{
			return m_wfEn;
		}
		
		//강수확률
		public void setPop(String strPop)
		{
			m_pop = strPop;
		}
		
		public String getPop()
		{
			return m_pop;
		}
		
		//12시간 예상 강수량
		public void setR12(String strR12)
		{
			m_r12 = strR12;
		}
		
		public String getR12()
		{
			return m_r12;
		}
		
		//12시간 예상 적설량
		public void setS12(String strS12)
		{
			m_s12 = strS12;
		}
		
		public String getS12()
		{
			return m_s12;
		}
		
		//풍속
		public void setWs(String strWs)
		{
			m_ws = strWs;
		}
		
		public String getWs()
		{
			return m_ws;
		}
		
		//풍향 
		public void setWd(String strWd)
		{
			m_wd = strWd;
		}
		
		public String getWd()
		{
			return m_wd;
		}
		
		//풍향 설명(한국말)
		public void setWdKor(String strWdKor)
		{
			m_wdKor = strWdKor;
		}
		
		public String getWdKor()
		{
			return m_wdKor;
		}
		
		//풍향 설명(영문)
		public void setWdEn(String strWdEn)
		{
			m_wdEn = strWdEn;
		}
		
		public String getWdEn()
		{
			return m_wdEn;
		}
		
		//습도
		public void setReh(String strReh)
		{
			m_reh = strReh;
		}
		
		public String getReh()
		{
			return m_reh;
		}
		
		//시각
		public void setHour(String strHour)
		{
			// Filled from the hour element, which is also the point where WeatherParsing stamps
			// the entry's index.
			m_hour = strHour;
		}

		public String getHour()
		{
			return m_hour;
		}

		//온도
		public void setTemp(String strTemp)
		{
			m_temp = strTemp;
		}

		public String getTemp()
		{
			return m_temp;
		}

		//날짜
		public void setDay(String strDay)
		{
			m_day = strDay;
		}

		public String getDay()
		{
			return m_day;
		}

		//하늘 정보
		public void setSky(String strSky)
		{
			m_sky = strSky;
		}

		public String getSky()
		{
			return m_sky;
		}

		//최저온도
		public void setMinTemperature(String strMinTemperature)
		{
			// Filled from the tmn element by WeatherParsing.
			m_tmn = strMinTemperature;
		}

		public String getMinTemperature()
		{
			return m_tmn;
		}

		//최고온도
		public void setMaxTemperature(String strMaxTemperature)
		{
			// Filled from the tmx element by WeatherParsing.
			m_tmx = strMaxTemperature;
		}

		public String getMaxTemperature()
		{
			return m_tmx;
		}

		//강수 상태
		public void setPty(String strPty)
		{
			m_pty = strPty;
		}

		public String getPty()
		{
			return m_pty;
		}

		/**
		 * Logs four of the eighteen fields under the "=DEBUG=" tag; the other fields can only be
		 * read through their getters.
		 */
		public void printLog()
		{
		    Log.i("=DEBUG=", "--------------------------------------------");
			Log.i("=DEBUG=", "m_nIndex  \t\t  : " + getIndex());
			Log.i("=DEBUG=", "m_day \t\t \t  : " + getDay());
			Log.i("=DEBUG=", "m_temp \t\t  : " + getTemp());
			Log.i("=DEBUG=", "m_wfEn \t\t  : " + getWfEn());
			Log.i("=DEBUG=", "--------------------------------------------");
		}
}
