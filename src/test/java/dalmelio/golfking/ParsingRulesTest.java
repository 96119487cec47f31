/*
 * Tests the XML parsers and the SQLite helpers directly, with no screen involved. The pull parsers
 * get literal XML through parser() and are checked for which entries they keep or skip.
 * WholeArea_WeatherParsing is given zone codes and run in the calling thread. GolfDataManager and
 * LibSqlManager run against the app database, covering quotes in values and queries on an empty or
 * dropped table.
 */
package dalmelio.golfking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import dalmelio.golfking.Database.GolfDataManager;
import dalmelio.golfking.Database.LibSqlManager;
import dalmelio.golfking.XMLParsing.Golf.GolfData;
import dalmelio.golfking.XMLParsing.Golf.GolfDataParsing;
import dalmelio.golfking.XMLParsing.KMA_Weather.Weather;
import dalmelio.golfking.XMLParsing.KMA_Weather.WeatherParsing;
import dalmelio.golfking.XMLParsing.KMA_Weather.WholeArea_WeatherParsing;
import dalmelio.golfking.XMLParsing.Version.VersionDataParsing;

public class ParsingRulesTest extends AppTestBase
{
	/**
	 * Wraps a literal string in a new pull parser, so each test controls the exact XML that
	 * proceed() reads.
	 */
	private static XmlPullParser parser(String strXml) throws Exception
	{
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(strXml));
		return parser;
	}

	/**
	 * Builds one forecast data element; with bReh false the reh tag is left out. Example: entry(1,
	 * "3", false) gives <data><hour>3</hour><day>1</day><wfEn>Clear</wfEn></data>.
	 */
	private static String entry(int nDay, String strHour, boolean bReh)
	{
		return "<data><hour>" + strHour + "</hour><day>" + nDay + "</day><wfEn>Clear</wfEn>" + (bReh ? "<reh>50</reh>" : "") + "</data>";
	}

	@Test
	public void forecastKeepsTheFirstCompleteEntryOfEachDay() throws Exception
	{
		WeatherParsing weather = new WeatherParsing();
		// Trace: day 0 keeps hour 15 and drops 18 as a second entry; day 1 skips 3, which has no
		// reh, keeps 6 and drops 9. The complete day-3 entry at 12 is not among the results, while
		// the later day-2 entry at 21 is, which gives three days.
		weather.proceed(parser("<body>" + entry(0, "15", true) + entry(0, "18", true) + entry(1, "3", false) + entry(1, "6", true)
				+ entry(1, "9", true) + entry(3, "12", true) + entry(2, "21", true) + "</body>"));

		ArrayList<Weather> days = weather.getData();
		assertEquals(3, days.size());
		assertEquals("15", days.get(0).getHour());
		assertEquals("6", days.get(1).getHour());
		assertEquals("21", days.get(2).getHour());
	}

	@Test
	public void wholeAreaTakesEachZonesFirstConditionAndStopsAtAMissingZone() throws Exception
	{
		WholeArea_WeatherParsing whole = new WholeArea_WeatherParsing();
		whole.setRegion("4200000000");
		whole.setRegion("4400000000");
		// This zone has no forecast: the two zones set before it give results and the one after it
		// gives none, so the size is 2.
		whole.setRegion("9900000000");
		whole.setRegion("5000000000");
		whole.run();

		assertEquals(2, whole.getData().size());
		assertEquals("Snow", whole.getData().get(0).getWfEn());
		assertEquals("Partly Cloudy", whole.getData().get(1).getWfEn());
	}

	@Test
	public void golfRecordIsListedAtItsWeatherCodeWithNullLinksAsNull() throws Exception
	{
		GolfDataParsing golf = new GolfDataParsing();
		// The outer name 밖 lies outside any golf_course and makes no record; 나 has no weather_code
		// and is not listed, so only 가 remains.
		golf.proceed(parser("<golf_data><name>밖</name>"
				+ "<golf_course><name>가</name><mobile_web_url>null</mobile_web_url><mobile_app_link>app.ga</mobile_app_link>"
				+ "<weather_code>1100000000</weather_code><chosung_code>가</chosung_code></golf_course>"
				+ "<golf_course><name>나</name><chosung_code>나</chosung_code></golf_course></golf_data>"));

		assertEquals(1, golf.getData().size());
		GolfData ga = golf.getData().get(0);
		assertEquals("가", ga.getName());
		// The literal text null in a field is read back as a Java null.
		assertNull(ga.getMobileWebURL());
		assertEquals("app.ga", ga.getMobileAppLink());
		assertEquals("a tag after weather_code still lands", "가", ga.getChosungCode());
	}

	@Test
	public void versionIsReadInsideDbOnly() throws Exception
	{
		VersionDataParsing version = new VersionDataParsing();
		// The ver values 9 and 3 lie outside db and are ignored; only the one inside db is taken.
		version.proceed(parser("<v><ver>9</ver><db><ver>2.0</ver><date>2011-12-16</date><comment>new</comment></db><ver>3</ver></v>"));

		assertEquals("2.0", version.getData().getVersion());
		assertEquals("2011-12-16", version.getData().getDate());
	}

	@Test
	public void quotesInValuesStayOneSqlLiteral() throws Exception
	{
		GolfDataManager golf = m_App.getGolfDataManager();
		golf.openOrCreateDataBase();
		// The name and the address hold single quotes, so they pass through the insert and the
		// select only if each stays one SQL literal.
		golf.setInsertData(0, new GolfData("O'Hara's", "1 'Quote' St", "null", "null", "null", "null", "null", "기타", "제주도", "5000000000"));
		golf.closeDataBase();

		ArrayList<GolfData> found = golf.getGolfDataList(GolfDataManager.DATABASE_ORDER_DETAIL, "O'Hara's");
		assertEquals(1, found.size());
		assertEquals("1 'Quote' St", found.get(0).getAddress());
		// A location text shaped like an always-true condition matches no row, because its quotes
		// stay inside the value.
		assertEquals(0, golf.getGolfDataList(GolfDataManager.DATABASE_ORDER_LOCATION, "' OR '1'='1").size());
	}

	/**
	 * Opens a second LibSqlManager on MobileGolfData.db and TBL_MOBILEGOLF_GOLFDATA with a
	 * one-column schema, so raw queries can be run beside the golf manager.
	 */
	private LibSqlManager openGolfTable()
	{
		LibSqlManager sql = new LibSqlManager(m_App);
		sql.sqlOpenOrCreateDataBase("MobileGolfData.db", "TBL_MOBILEGOLF_GOLFDATA");
		sql.sqlCreateSchema("NAME TEXT");
		return sql;
	}

	@Test
	public void queriesOnAnEmptyOrMissingTableGiveFalse() throws Exception
	{
		GolfDataManager golf = m_App.getGolfDataManager();
		golf.openOrCreateDataBase();
		LibSqlManager empty = openGolfTable();
		// On an empty table sqlQuery returns false and sets no error message; only the null
		// message tells this apart from a failed query.
		assertFalse(empty.sqlQuery("SELECT * FROM TBL_MOBILEGOLF_GOLFDATA"));
		assertNull(empty.sqlGetErrorMessage());

		// Once the table is dropped, isTable, setSelectData and a column query all return false
		// rather than throwing.
		golf.setDeleteTable();
		assertFalse(golf.isTable());
		assertFalse(golf.setSelectData(GolfDataManager.DATABASE_ORDER_NONE, null));
		assertFalse(openGolfTable().sqlQuery(new String[] { "NAME" }));
	}
}
