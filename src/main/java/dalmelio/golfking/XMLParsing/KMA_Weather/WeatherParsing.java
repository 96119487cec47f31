/*
 * Fetches the weather service's forecast feed for one zone and keeps the first entry of each day
 * from it. setRegion stores the zone and empties the list, run downloads that zone's feed and
 * passes the parser to proceed, and getData returns the collected list. proceed fills a new
 * Weather for each data element. It adds that Weather at the reh element only when it is the first
 * entry since the day value advanced, so later entries of the same day are read and then dropped.
 */
package dalmelio.golfking.XMLParsing.KMA_Weather;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import dalmelio.golfking.XMLParsing.Interface.I_XMLParsing;

public class WeatherParsing extends I_XMLParsing
{
	/**
	 * Replaced by setRegion, so each region's run starts from an empty list.
	 */
	private ArrayList<Weather> m_arrayWeatherData = null;
	private Weather m_weather = null;
	private String m_strRegion = null;
	
	public WeatherParsing()
	{
		m_arrayWeatherData = new ArrayList<Weather>();
		m_arrayWeatherData.clear();
	}
	
	public void print()
	{
		for(int i = 0; i < m_arrayWeatherData.size(); i++)
		{
			m_arrayWeatherData.get(i).printLog();
		}
	}
	
	public void print(int nIndex)
	{
		m_arrayWeatherData.get(nIndex).printLog();
	}

	public void proceed(XmlPullParser ReceiveStream)
	{
		try
		{
			boolean bcurrent_condition = false;
			boolean bCheckDay = false;
			// Tracks the day value reached so far; a data element whose day equals index + 1
			// advances it and opens the next slot.
			int index = 0;
			String sTag = null;
			int eventType = ReceiveStream.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			switch (eventType)
			{
				case XmlPullParser.START_DOCUMENT:
				break;
				case XmlPullParser.START_TAG :
				sTag = ReceiveStream.getName();
				
				if (sTag.equals("data"))
				{
				bcurrent_condition = true;
				m_weather = new Weather();
				}
				
				if (bcurrent_condition) 
				{                               
					if(sTag.equals("hour"))
					{
						// Takes index as it stands when hour is read; a day element later in the
						// same data can still advance it.
						m_weather.setIndex(index);
						m_weather.setHour(ReceiveStream.nextText());
					}
					else if(sTag.equals("day"))
					{
						m_weather.setDay(ReceiveStream.nextText());
						// Worked case, with day read before reh in each data: days 0, 0, 1, 1, 2
						// give index 0, 0, 1, 1, 2 and store the first, third and fifth entries.
						// If the days skip a value, for example 0 then 2, the day never equals
						// index + 1 again and nothing more is stored. Text that is not a number
						// makes parseInt throw, which ends parsing through the catch below.
						int nDay = Integer.parseInt(m_weather.getDay());
						
						if(nDay == index + 1)
						{
							index++;
							bCheckDay = false;
						}
					}
					else if(sTag.equals("temp"))
					{
						m_weather.setTemp(ReceiveStream.nextText());
					}
					else if(sTag.equals("tmx"))
					{
						m_weather.setMaxTemperature(ReceiveStream.nextText());
					}
					else if(sTag.equals("tmn"))
					{
						m_weather.setMinTemperature(ReceiveStream.nextText());
					}
					else if(sTag.equals("sky"))
					{
						m_weather.setSky(ReceiveStream.nextText());
					}
					else if(sTag.equals("pty"))
					{
						m_weather.setPty(ReceiveStream.nextText());
					}
					else if(sTag.equals("wfKor"))
					{
						m_weather.setWfKor(ReceiveStream.nextText());
					}
					else if(sTag.equals("wfEn"))
					{
						m_weather.setWfEn(ReceiveStream.nextText());
					}
					else if(sTag.equals("pop"))
					{
						m_weather.setPop(ReceiveStream.nextText());
					}
					else if(sTag.equals("r12"))
					{
						m_weather.setR12(ReceiveStream.nextText());
					}
					else if(sTag.equals("s12"))
					{
						m_weather.setS12(ReceiveStream.nextText());
					}
					else if(sTag.equals("ws"))
					{
						m_weather.setWs(ReceiveStream.nextText());
					}
					else if(sTag.equals("wd"))
					{
						m_weather.setWd(ReceiveStream.nextText());
					}
					else if(sTag.equals("wdKor"))
					{
						m_weather.setWdKor(ReceiveStream.nextText());
					}
					else if(sTag.equals("wdEn"))
					{
						m_weather.setWdEn(ReceiveStream.nextText());
					}
					else if(sTag.equals("reh"))
					{
						m_weather.setReh(ReceiveStream.nextText());
						
						// bCheckDay turns true once the current day has an entry, so only the
						// first reh after a day change adds one.
						if(!bCheckDay)
						{
							m_arrayWeatherData.add(m_weather);
							bCheckDay = true;
						}
					}
				}
				break;
				case XmlPullParser.END_TAG :
					if(ReceiveStream.getName().equals("data"))
					{
						bcurrent_condition = false;
					}
				
				break;
			}
			eventType = ReceiveStream.next();
		}
	}
	catch (Exception e)
	{
		// Any exception ends parsing quietly; entries already added remain.
		return;
	}
}
	
	public void onDestory()
	{
		if(m_arrayWeatherData != null)
		{
			m_arrayWeatherData.clear();
			m_arrayWeatherData = null;
		}
	}

	public void run()
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xmlParser = factory.newPullParser();
		    // setRegion must be called first; otherwise string concatenation puts the text "null"
		    // into the zone parameter.
		    String connectUrl = "http://www.kma.go.kr/wid/queryDFSRSS.jsp?zone="+ m_strRegion;
		    URL UrlRecWeather = new URL(connectUrl);
		    InputStream in = UrlRecWeather.openStream();
		    
		    xmlParser.setInput(in, "utf-8");
		    proceed(xmlParser);
		    in.close();
		 } catch (XmlPullParserException e) {
			 Log.i("=DEBUG=", "XML Parsing : XML Parser Fail");
			 e.printStackTrace();
		 }
		 catch (MalformedURLException e)
			{
				Log.i("=DEBUG=", "XML Parsing : MalformedUrl");
				e.printStackTrace();
		  	}
		 catch (IOException e)
		 {
			 Log.i("=DEBUG=", "XML Parsing : IOException");
			 e.printStackTrace();
		 }
	}

	public ArrayList<Weather> getData()
	{
		return m_arrayWeatherData;
	}

	public void setRegion(String strRegion)
	{
		this.m_strRegion = strRegion;
		// Starts a new list so that results from an earlier region do not mix in.
		setIntialize();
	}
	
	private void setIntialize()
	{
		// If onDestory has already dropped the list, it stays null and no new list is made.
		if(m_arrayWeatherData != null)
		{
			m_arrayWeatherData.clear();
			m_arrayWeatherData = null;
			m_arrayWeatherData = new ArrayList<Weather>();
		}
	}
}
