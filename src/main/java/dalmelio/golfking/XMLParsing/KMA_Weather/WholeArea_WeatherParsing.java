/*
 * Collects the English weather text for a list of zones, one Weather per zone. setRegion appends
 * zone codes. run then fetches each zone's feed in order with one shared pull parser, lets proceed
 * copy the first wfEn inside the first data element into a new Weather, and appends that Weather
 * to m_arrWeather. Only wfEn is filled.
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

public class WholeArea_WeatherParsing extends I_XMLParsing 
{
	private ArrayList<String> m_arrLocation = null;
	private ArrayList<Weather> m_arrWeather = null;
	/**
	 * Holds the entry for the zone being fetched; after run it holds the last zone's entry, which
	 * print() logs.
	 */
	private Weather m_WeatherData = null;
	
	public WholeArea_WeatherParsing()
	{
		m_arrLocation = new ArrayList<String>();
		m_arrWeather = new ArrayList<Weather>();
		m_arrWeather.clear();
	}
	
	public void print()
	{
		m_WeatherData.printLog();
	}
	
	public void print(int nIndex)
	{
		m_arrWeather.get(nIndex).printLog();
	}

	public void proceed(XmlPullParser ReceiveStream)
	{
		try
		{
			boolean bcurrent_condition = false;
			String sTag = null;
			// Cleared at the first data end tag, which stops the loop without reading the rest of
			// the feed.
			boolean bCurrent_end = true;
			
			int eventType = ReceiveStream.getEventType();
			while (bCurrent_end && eventType != XmlPullParser.END_DOCUMENT)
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
						}
						
						if (bcurrent_condition) 
						{                               
							if(sTag.equals("wfEn"))
							{
								m_WeatherData.setWfEn(ReceiveStream.nextText());
								// Cleared so that later wfEn elements in the same data do not
								// overwrite the first one.
								bcurrent_condition = false;
							}
						}
					break;
					case XmlPullParser.END_TAG :
						if(ReceiveStream.getName().equals("data"))
						{
							bcurrent_condition = false;
							bCurrent_end = false;
						}
					break;
				}
				
				eventType = ReceiveStream.next();
			}
		}
		catch (Exception e)
		{
			return;
		}
	}

	/**
	 * Drops only the current entry; the zone list and the result list are kept.
	 */
	@Override
	public void onDestory() 
	{
		if(m_WeatherData != null)
		{
			m_WeatherData = null;
		}
	}

	@Override
	public void run() 
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xmlParser = factory.newPullParser();
		    
		    for(int i=0; i<m_arrLocation.size(); i++)
			{
		    	m_WeatherData = null;
		    	m_WeatherData = new Weather();
		    	m_WeatherData.setClear();
		    	
		    	String connectUrl = "http://www.kma.go.kr/wid/queryDFSRSS.jsp?zone="+ m_arrLocation.get(i);
			    URL UrlRecWeather = new URL(connectUrl);
			    InputStream in = UrlRecWeather.openStream();
		    	// setInput resets the same parser onto each new stream.
		    	xmlParser.setInput(in, "utf-8");
		    	proceed(xmlParser);
		    	in.close();
		    	
		    	// Added even when proceed found no wfEn; an IOException on one zone ends the loop,
		    	// so later zones get no entry.
		    	m_arrWeather.add(m_WeatherData);
			}
		 } 
		catch (XmlPullParserException e) 
		{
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
		return m_arrWeather;
	}

	@Override
	public void setRegion(String strRegion)
	{
		// Zones are never removed, and each run appends to m_arrWeather again, so a second run
		// repeats earlier zones in the results.
		m_arrLocation.add(strRegion);
	}
}
