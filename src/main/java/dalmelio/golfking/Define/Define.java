/*
 * Shared constants for the app: integer flags, screen mode ids, handler message codes, a storage
 * path, preference keys, remote data addresses, database names, region labels, fourteen Hangul
 * index labels plus a catch-all, and two region tables. Nothing here is computed. Other code
 * compares against these values, so changing one changes every comparison that uses it.
 */
package dalmelio.golfking.Define;

public class Define
{
	// for Global
	public static final int TRUE  = 1;
	/**
	 * Booleans are expressed as ints, so flags such as DEBUG are compared against TRUE rather than
	 * used directly.
	 */
	public static final int FALSE = 0;
	
	public static final int DEBUG = TRUE;
	
	// for View Mode
	public static final int VIEW_MODE_MAIN 				= 0;
	/**
	 * View mode ids run from 0 to 4 with no gaps and are all distinct, so a mode is identified by
	 * its value alone.
	 */
	public static final int VIEW_MODE_CHOSUNG 			= 1;
	public static final int VIEW_MODE_GOLF_LIST			= 2;
	public static final int VIEW_MODE_CHOSUNG_LIST		= 3;
	public static final int VIEW_MODE_DETAIL_INFO		= 4;
	
	// for Handler
	public static final int HANDLER_CALL_INIT_DIALOG		= 0x8;
	/**
	 * Handler codes are hexadecimal: 0x10 is 16, so the values jump from 9 to 16 and end at 24 for
	 * HANDLER_CALL_ORIGINSIZE_MAP.
	 */
	public static final int HANDLER_CALL_CHK_VERSION  		= 0x9;
	public static final int HANDLER_CALL_INIT_DATABASE		= 0x10;
	public static final int HANDLER_CALL_INIT_END			= 0x11;
	public static final int HANDLER_CALL_MOVE_CHOSUNG		= 0x12;
	public static final int HANDLER_CALL_SEARCH_LOCATION	= 0x13;
	public static final int HANDLER_CALL_MOVE_HOME			= 0x16;
	public static final int HANDLER_CALL_FULLSIZE_MAP		= 0x17;
	public static final int HANDLER_CALL_ORIGINSIZE_MAP		= 0x18;
	/**
	 * These two sit in a separate range, 0x1014 = 4116 and 0x1015 = 4117, far above the other
	 * codes.
	 */
	public static final int HANDLER_CALL_SEARCH_CHOSUNG		= 0x1014;
	public static final int HANDLER_CALL_DETAIL_INFO		= 0x1015;
	
	/**
	 * Has the same value, 0x100, as DefineGoWith.HANDLER_CALL_GOWITH_SEND.
	 */
	public static final int HANDLER_CALL_GOWITH = 0x100;

	// for Cache Path
	public static final String PATH_CACHE = "/data/data/dalmelio/Mobile_Golf/";
	
	// for Share Pref
	public static final String SHARE_VER_CHECK_KEY	= "SHARE_CHECK_VER";
	/**
	 * These strings are the stored preference key names, so renaming one loses any value saved
	 * under the old name.
	 */
	public static final String SHARE_VER_KEY		= "SHARE_VER";
	
	// for Network
	public static final String NETWORK_GOLF_DATA_ADDR 	= "http://www.golfdata.example/mobilegolf/golf_data.xml"; 
	/**
	 * Both addresses name XML resources on the same host, one for the golf data and one for the
	 * version check.
	 */
	public static final String NETWORK_GOLF_VERSION_ADDR = "http://www.golfdata.example/mobilegolf/check_version.xml"; 

	// for Database
	public static final String DATABASE_DATANAME_SRC = "MobileGolfData.db";
	public static final String DATABASE_TABLENAME_SRC = "TBL_MOBILEGOLF_GOLFDATA";
	
	// for Location
	public static final String LOCATION_SEOUL 		= "서울/경기";
	public static final String LOCATION_KANGWON 	= "강원도";
	public static final String LOCATION_CHUNGNAM    = "충청남도";
	public static final String LOCATION_CHUNGBUK 	= "충청북도";
	public static final String LOCATION_JEOLIANAM 	= "전라남도";
	public static final String LOCATION_JEOLIABUK 	= "전라북도";
	public static final String LOCATION_KYUNGNAM 	= "경상남도";
	public static final String LOCATION_KYUNGBUK 	= "경상북도";
	public static final String LOCATION_JEJU 		= "제주도";
	
	public static final String CHOSUNG_GA		= "가";
	public static final String CHOSUNG_NA		= "나";
	public static final String CHOSUNG_DA		= "다";
	public static final String CHOSUNG_RA		= "라";
	public static final String CHOSUNG_MA		= "마";
	public static final String CHOSUNG_BA		= "바";
	public static final String CHOSUNG_SA		= "사";
	public static final String CHOSUNG_A		= "아";
	public static final String CHOSUNG_JA		= "자";
	public static final String CHOSUNG_CHA		= "차";
	public static final String CHOSUNG_KA		= "카";
	public static final String CHOSUNG_TA		= "타";
	public static final String CHOSUNG_PA		= "파";
	public static final String CHOSUNG_HA		= "하";
	// 위 14개에 속하지 않으면 기타로 분류
	public static final String CHOSUNG_ETC		= "기타";
	
	// for Weather
	public static final int SEOUL		= 0;
	public static final int CHUNGNAM	= 1;
	public static final int CHUNGBUK	= 2;
	public static final int KYUNGBUK	= 3;
	public static final int KANGWON		= 4;
	public static final int JEOLIABUK	= 5;
	public static final int KYUNGNAM	= 6;
	public static final int JEJU		= 7;
	public static final int JEOLIANAM	= 8;
	
	/**
	 * Each region has a ten-digit string here and an integer from 0 to 8 above. The two tables
	 * list regions in different orders, so match them by name, not by position.
	 */
	public static final String WEATHER_SEOUL 		= "1100000000";
	public static final String WEATHER_KANGWON		= "4200000000";
	public static final String WEATHER_CHUNGNAM  	= "4400000000";
	public static final String WEATHER_CHUNGBUK		= "4300000000";
	public static final String WEATHER_JEOLIANAM 	= "4600000000";
	public static final String WEATHER_JEOLIABUK 	= "4500000000";
	public static final String WEATHER_KYUNGNAM 	= "4800000000";
	public static final String WEATHER_KYUNGBUK 	= "4700000000";
	public static final String WEATHER_JEJU 		= "5000000000";
}
