/*
 * Downloads one XML feed of golf courses from a fixed URL and turns it into a list of GolfData
 * records. run builds a namespace-aware pull parser over the stream and hands it to proceed, which
 * walks the events. A golf_course start tag creates a new record in m_golfData, child elements are
 * copied into it by tag name, and the record joins m_arrayGolfData when its weather_code element
 * is read. getData returns that list, print logs it, and onDestory clears and drops it.
 */
package dalmelio.golfking.XMLParsing.Golf;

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

public class GolfDataParsing extends I_XMLParsing
{
	/**
	 * The record currently being filled; it is replaced at each golf_course start tag and stays
	 * referenced by the list once added.
	 */
	private GolfData m_golfData = null;
	private ArrayList<GolfData> m_arrayGolfData = null;
	
	public GolfDataParsing()
	{
		m_arrayGolfData = new ArrayList<GolfData>();
		m_arrayGolfData.clear();
	}

	public void proceed(XmlPullParser ReceiveStream)
	{
	    try
	    {
	        // True between a golf_course start tag and its end tag, so same-named elements outside
	        // a course are ignored.
	        boolean bcurrent_condition = false;
	        String sTag = null;
	        int eventType = ReceiveStream.getEventType();
	        while (eventType != XmlPullParser.END_DOCUMENT)
	        {
	            switch (eventType)
	            {
	                case XmlPullParser.START_DOCUMENT :
	                    break;
	                case XmlPullParser.START_TAG :
	                    sTag = ReceiveStream.getName();
	                    // Checked before the flag test so that the golf_course tag itself opens a
	                    // new record on the same event.
	                    if (sTag.equals("golf_course"))
	                    {
	                        bcurrent_condition = true;
	                        m_golfData = new GolfData();
	                    }
	                    if (bcurrent_condition) 
	                    {
	                        if(sTag.equals("name"))
	                        {
	                        	// nextText reads the element's text and leaves the parser on its
	                        	// end tag, so the loop's next() moves past it and the END_TAG case
	                        	// never sees these child ends.
	                        	m_golfData.setName(ReceiveStream.nextText());
	                        }
	                        else if(sTag.equals("address"))
	                        {
	                        	m_golfData.setAddress(ReceiveStream.nextText());
	                        }
	                        else if(sTag.equals("display_map"))
	                        {
	                        	m_golfData.setDisplayMap(ReceiveStream.nextText());
	                        }
                        	else if(sTag.equals("phone_number"))
	                        {
	                        	m_golfData.setPhoneNumber(ReceiveStream.nextText());
	                        }
	                        else if(sTag.equals("web_url"))
	                        {
	                        	m_golfData.setWebURL(ReceiveStream.nextText());
	                        }
	                        else if(sTag.equals("mobile_web_url"))
	                        {
	                        	m_golfData.setMobileWebURL(ReceiveStream.nextText());
	                        }
	                        else if(sTag.equals("mobile_app_link"))
	                        {
	                        	m_golfData.setMobileAppLink(ReceiveStream.nextText());
	                        }
	                        else if(sTag.equals("chosung_code"))
	                        {
	                        	m_golfData.setChosungCode(ReceiveStream.nextText());
	                        }
                        	else if(sTag.equals("location_code"))
	                        {
	                        	m_golfData.setLocationCode(ReceiveStream.nextText());
	                        }
                        	else if(sTag.equals("weather_code"))
	                        {
	                        	// Records are added only here, so a golf_course without
	                        	// weather_code never reaches the list, and elements after
	                        	// weather_code in the same course still update the record already
	                        	// added.
	                        	m_golfData.setWeatherCode(ReceiveStream.nextText());
	                        	m_arrayGolfData.add(m_golfData);
	                        }
	                    }
	                    break;
	                case XmlPullParser.END_TAG :
	                	if(ReceiveStream.getName().equals("golf_course"))
	                	{
	                		bcurrent_condition = false;
	                	}
	                    break;
	                default :
	                    break;
	              }
	              eventType = ReceiveStream.next();
	        }
	    }
	    catch (Exception e)
	    {
	        // Any exception, such as malformed XML, ends parsing quietly; records added before it
	        // stay in the list.
	        return;
	    }
	}
	
	public void print()
	{
		for(int i = 0; i < m_arrayGolfData.size(); i++)
		{
			m_arrayGolfData.get(i).printLog();
		}
	}
	
	public void print(int nIndex)
	{
		// An index outside 0 to size minus one makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_arrayGolfData.get(nIndex).printLog();
	}
	
	/**
	 * Has no effect here; the golf feed URL takes no region.
	 */
	public void setRegion(String region)
	{

	}

	public void onDestory()
	{
		// Afterwards getData returns null.
		if(m_arrayGolfData != null)
		{
			m_arrayGolfData.clear();
			m_arrayGolfData = null;
		}
	}
	
	public void run()
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xmlParser = factory.newPullParser();
		    URL UrlGolf = new URL("http://golfdata.example/mobilegolf/golf_data.xml");
		    InputStream isGolf = UrlGolf.openStream();
		    
		    xmlParser.setInput(isGolf, "utf-8");
		    
		    proceed(xmlParser);
		    // proceed catches its own exceptions, so this close is reached once the stream is open
		    // and setInput has succeeded.
		    isGolf.close();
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

	public ArrayList<GolfData> getData()
	{
		return m_arrayGolfData;
	}
}
