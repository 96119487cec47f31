/*
 * Keeps one parser for each kind of data (golf courses, single-region weather, whole-area weather
 * and version) and runs all of them through one XMLParsing wrapper. The wrapper holds one parser
 * at a time, so each fetch first installs its own parser with setInit, then sets any region, runs
 * it and reads that parser's data.
 */
package dalmelio.golfking.XMLParsing;

import java.util.ArrayList;

import dalmelio.golfking.Define.Define;
import dalmelio.golfking.XMLParsing.Golf.GolfData;
import dalmelio.golfking.XMLParsing.Golf.GolfDataParsing;
import dalmelio.golfking.XMLParsing.KMA_Weather.Weather;
import dalmelio.golfking.XMLParsing.KMA_Weather.WeatherParsing;
import dalmelio.golfking.XMLParsing.KMA_Weather.WholeArea_WeatherParsing;
import dalmelio.golfking.XMLParsing.Version.VersionData;
import dalmelio.golfking.XMLParsing.Version.VersionDataParsing;

public class XMLParsingManager
{
	/**
	 * Shared by every method below; setRegion and setParsing reach only the parser installed by
	 * the latest setInit.
	 */
	private XMLParsing				m_XMLParser		= null;

	private GolfDataParsing			m_golfParsing	= null;
	private WeatherParsing			m_weatherParsing = null;
	private WholeArea_WeatherParsing m_WholeWeather	= null;
	private VersionDataParsing		m_Version	= null;

	/**
	 * All parsers are built up front, so getWholeWeatherData can be called before any download and
	 * returns whatever the whole-area parser holds.
	 */
	public XMLParsingManager()
	{
		m_golfParsing = new GolfDataParsing();
		m_weatherParsing = new WeatherParsing();
		m_WholeWeather = new WholeArea_WeatherParsing();
		m_Version = new VersionDataParsing();
		m_XMLParser = XMLParsing.create();
	}

	/**
	 * Ends the wrapper's active parser first, then the golf and single-region weather parsers.
	 */
	public void onDestory()
	{
		if (m_XMLParser != null) {
			m_XMLParser.onDestory();
		}
		
		if (m_golfParsing != null) {
			m_golfParsing.onDestory();
		}
		
		if( m_weatherParsing != null ) {
			m_weatherParsing.onDestory();
		}
	}
	
	public ArrayList<GolfData> getGolfData()
	{
		m_XMLParser.setInit(m_golfParsing);
		m_XMLParser.setParsing();

		return m_golfParsing.getData();
	}
	
	/**
	 * Performs the same steps as getGolfData and returns the same golf parser's list.
	 */
	public ArrayList<GolfData> getGolfName()
	{
		m_XMLParser.setInit(m_golfParsing);
		m_XMLParser.setParsing();

		return m_golfParsing.getData();
	}

	/**
	 * setRegion has to follow setInit, because it is forwarded to whichever parser is installed at
	 * that moment, and precede setParsing so the run uses that region.
	 */
	public ArrayList<Weather> getWeatherData(String RegionCode)
	{
		m_XMLParser.setInit(m_weatherParsing);
		m_XMLParser.setRegion(RegionCode);
		m_XMLParser.setParsing();

		return m_weatherParsing.getData();
	}
	
	/**
	 * Hands all nine region codes to the whole-area parser in turn and then runs it once; the
	 * result stays in that parser for getWholeWeatherData.
	 */
	public void setWholeWeatherData( )
	{
		m_XMLParser.setInit(m_WholeWeather);
		m_XMLParser.setRegion(Define.WEATHER_SEOUL);   // 서울 경기
		m_XMLParser.setRegion(Define.WEATHER_CHUNGNAM);	// 충청남도
		m_XMLParser.setRegion(Define.WEATHER_CHUNGBUK);	// 충청북도
		m_XMLParser.setRegion(Define.WEATHER_KANGWON);	// 강원도
		m_XMLParser.setRegion(Define.WEATHER_KYUNGBUK);	// 경상북도
		m_XMLParser.setRegion(Define.WEATHER_KYUNGNAM);	// 경상남도
		m_XMLParser.setRegion(Define.WEATHER_JEOLIABUK);	// 전라북도
		m_XMLParser.setRegion(Define.WEATHER_JEOLIANAM);	// 전라남도
		m_XMLParser.setRegion(Define.WEATHER_JEJU);	// 제주도
		m_XMLParser.setParsing();
	}
	
	/**
	 * Runs no parser; a call before any setWholeWeatherData gets only what the freshly built
	 * parser holds.
	 */
	public ArrayList<Weather> getWholeWeatherData( )
	{
		return m_WholeWeather.getData();
	}
	
	/**
	 * Uses the same install, run and read order as the golf fetch.
	 */
	public VersionData getVersion( )
	{
		m_XMLParser.setInit(m_Version);
		m_XMLParser.setParsing();
		
		return m_Version.getData();
	}
}
