/*
 * Downloads an XML document from a fixed URL when run is called, walks it with a pull parser, and
 * fills one VersionData with the text of the ver, date and comment tags. proceed records those
 * tags only after a db start tag, and stops recording after comment. getData returns that shared
 * object, and onDestory sets it to null.
 */
package dalmelio.golfking.XMLParsing.Version;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import dalmelio.golfking.XMLParsing.Interface.I_XMLParsing;

public class VersionDataParsing extends I_XMLParsing 
{	
	public VersionDataParsing()
	{
		m_verData = new VersionData();
	}
	
	public VersionData getData()
	{
		return m_verData;
	}
	
	/**
	 * Any exception ends the walk silently and keeps the fields set so far. An example is nextText
	 * meeting a tag with child elements.
	 */
	public void proceed(XmlPullParser ReceiveStream)
	{		
		try 
		{
			// true while reading the tags that follow a <db> tag, until <comment> is read
			boolean bcurrent_condition = false;
			
			int eventType = ReceiveStream.getEventType();	
		    while (eventType != XmlPullParser.END_DOCUMENT) 
		    {
		    	switch (eventType) 
		    	{
		    	   case XmlPullParser.START_DOCUMENT:	
		    		   break;
		    	   case XmlPullParser.START_TAG:
		    		   String sTag = ReceiveStream.getName(); 
		    		   // A later db tag turns recording back on, so a second db block overwrites
		    		   // the values from the first.
		    		   if(sTag.equals("db"))
		    			   bcurrent_condition = true;
		    		   if(bcurrent_condition)
		    		   {			
		    			   if(sTag.equals("ver"))
		    			   {		    			  
			    			   Log.i("=DEBUG=", "//////////////");
			    			   m_verData.setVersion(ReceiveStream.nextText());
		    			   }
		    			   else if(sTag.equals("date"))
		    			   {
		    				   m_verData.setDate(ReceiveStream.nextText());	
		    			   }
		    			   else if(sTag.equals("comment"))
		    			   {	   
		    				   m_verData.setComment(ReceiveStream.nextText());	
		    				   m_verData.printLog();
		    				   bcurrent_condition = false;
		    			   }
		    		   }
		    		   break;
		    	} 	
		    	// After nextText the parser sits on the matching END_TAG, so this call moves past
		    	// it.
		    	eventType = ReceiveStream.next();
		    }
		}catch (Exception e) {
			
		} 
	}
	
	@Override
	public void setRegion(String strRegion) {
	}

	@Override
	public void print() {
		m_verData.printLog();
	}

	@Override
	public void print(int nIndex) {
	}

	@Override
	public void onDestory() {
		m_verData = null;
	}
	
	/**
	 * Failures are only logged, so getData can then return a VersionData with some or all fields
	 * still null.
	 */
	@Override
	public void run() 
	{
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);
			XmlPullParser xmlParser = factory.newPullParser();

			URL UrlGolf = new URL("http://www.golfking.example/mobilegolf/check_version.xml");
			InputStream iStream = UrlGolf.openStream();

			xmlParser.setInput(iStream, "utf-8");

			proceed(xmlParser);
			iStream.close();
		} catch (XmlPullParserException e) {
			Log.i("=DEBUG=", "XML Parsing : XML Parser Fail");
			e.printStackTrace();
		} catch (MalformedURLException e) {
			Log.i("=DEBUG=", "XML Parsing : MalformedUrl");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("=DEBUG=", "XML Parsing : IOException");
			e.printStackTrace();
		}
	}
	
	/**
	 * Written by proceed and read by getData and print. onDestory sets it to null.
	 */
	private VersionData m_verData = null;
}
