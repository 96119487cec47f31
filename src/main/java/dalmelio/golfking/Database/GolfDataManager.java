/*
 * Stores golf course records in one local SQLite table and reads them back into a list of
 * GolfData, building each SQL statement as a string and handing it to LibSqlManager. A read goes
 * open, select, close. openOrCreateDataBase gets a writable handle, setSelectData runs a query
 * chosen by an order constant and copies each row into m_golfDataList, and closeDataBase releases
 * everything. getGolfDataList(order, text) does those three steps in one call, and
 * getGolfTitleData reads a code off the first row of the last result.
 */
package dalmelio.golfking.Database;

import android.content.Context;

import java.util.ArrayList;

import dalmelio.golfking.XMLParsing.Golf.GolfData;

public class GolfDataManager {

	/*-----------------------------------------------------------------------------
	 *  Description   : 로컬 DB에 쓰기, 지우기, 불러오기 함수 제공
	-----------------------------------------------------------------------------*/	
	
	/**========================================================================================
	 * [1] 속성
	========================================================================================**/
	// Public Value
	public static final int DATABASE_ORDER_NONE		= 0;
	/**
	 * The order constants pick the WHERE clause in setSelectData: NONE reads all rows, LOCATION
	 * matches LOCATION_CODE by substring, and CHOSUNG and DETAIL match CHOSUNG_CODE and NAME
	 * exactly.
	 */
	public static final int DATABASE_ORDER_LOCATION	= 1;
	public static final int DATABASE_ORDER_CHOSUNG	= 2;
	public static final int DATABASE_ORDER_DETAIL	= 3;
		
	// Private Value
	private static final String DATABASE_CREATE_SCHEMA	= "IDX INTEGER, NAME TEXT, ADDRESS TEXT, DISPLAY_MAP TEXT, PHONE_NUM TEXT, WEB_URL TEXT, "
														+ "MOBILE_WEB_URL TEXT, MOBILE_APP_LINK TEXT, CHOSUNG_CODE TEXT, LOCATION_CODE TEXT, WEATHER_CODE TEXT";
	
	// Private Class
	private Context				m_Context			= null;
	private LibSqlManager		m_SqlManager		= null;

	// Private Value
	private String				m_StrDataBaseName	= null;
	private String				m_StrTableName		= null;
	/**
	 * Each statement method rebuilds this buffer before running it, so it holds only the last
	 * statement built.
	 */
	private String				m_StrSql			= null;
	
	/**
	 * Holds the result of the last setSelectData. It is null until the first select runs, and
	 * empty but non-null after a select that matched no rows.
	 */
	private ArrayList<GolfData> m_golfDataList		= null;

	/**========================================================================================
	 * [2] 생성자
	========================================================================================**/
	public GolfDataManager(Context context) {

		if(context != null) {

			m_Context		= context;
			m_SqlManager	= new LibSqlManager(m_Context);
			m_golfDataList	= null;
		}
	}
	
	/**
	 * Only this constructor sets the database and table names that openOrCreateDataBase passes on
	 * to LibSqlManager; the one-argument form leaves them null.
	 */
	public GolfDataManager(Context context, String dataName, String tableName) {

		m_Context			= context;
		m_SqlManager		= new LibSqlManager(m_Context);
		m_StrDataBaseName	= dataName;
		m_StrTableName		= tableName;
	
		if(m_golfDataList != null) {
			
			m_golfDataList.clear();
			m_golfDataList = null;
		}
	}

	/**========================================================================================
	 * [3] 파괴자
	========================================================================================**/
	public void onDestory() {

		// sqlSetAllClose closes the cursor, helper and database before the manager is dropped; the
		// cached result list is then emptied and dropped.
		if(m_SqlManager != null) {

			m_SqlManager.sqlSetAllClose();
			m_SqlManager	= null;
		}

		if(m_golfDataList != null) {

			m_golfDataList.removeAll(m_golfDataList);
			m_golfDataList	= null;
		}
	}
	
	/**========================================================================================
	 * [4] Function 영역
	========================================================================================**/
	/* 4.1 DataBase 관련 함수 */
	public boolean openOrCreateDataBase() {
		
		// Order matters. The first call records the database and table names in LibSqlManager and
		// closes the handle it opens, and sqlCreateSchema needs those names to build its helper
		// and keep a writable handle. The && skips the schema step if the first call fails.
		return m_SqlManager.sqlOpenOrCreateDataBase(m_StrDataBaseName, m_StrTableName)
				&& m_SqlManager.sqlCreateSchema(DATABASE_CREATE_SCHEMA);
	}

	public boolean isTable() {

		// Gives true only when the open table holds at least one row; it gives false with no open
		// handle, an empty table or a query error.
		return m_SqlManager.sqlIsTableNull();
	}
	
	public boolean setCreateTable() {

		// [참고] 테이블은 SqlManager 의 Helper 생성 시 자동으로 만들어진다.
		m_SqlManager.sqlCreateTable();

		return true;
	}

	public boolean setDeleteTable() {

		m_SqlManager.sqlDeleteTable();

		return true;
	}

	public void closeDataBase() {

		m_SqlManager.sqlSetAllClose();
	}

	// SQL 문자열 리터럴에 넣을 값의 작은따옴표를 이스케이프한다.
	private static String escapeSql(String value) {

		// Doubling each single quote keeps a value like O'Neil inside its literal as 'O''Neil'. A
		// null passes through and is then concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/* 4.2 DataBase 내부 데이터 컨트롤 함수 */
	public boolean setInsertData(int idx, GolfData golfData) {

		// INSERT INTO 테이블명(Col, Col2, ...) VALUES (Val, Val2, ...);
		// 위의 형식으로 삽입해야한다. 
		m_StrSql = "INSERT INTO ";
		m_StrSql += m_StrTableName;
		m_StrSql += "(IDX, NAME, ADDRESS, DISPLAY_MAP, PHONE_NUM, WEB_URL, MOBILE_WEB_URL, MOBILE_APP_LINK, CHOSUNG_CODE, LOCATION_CODE, WEATHER_CODE) VALUES ";
		// Each text value goes inside single quotes after escaping, while idx is written as a bare
		// number, so idx 3 starts the values list as (3, '. sqlExeSql does nothing without an open
		// handle, and this method returns true regardless.
		m_StrSql += " (" + idx + ", '" + escapeSql(golfData.getName()) +
					"', '" + escapeSql(golfData.getAddress()) + "', '" + escapeSql(golfData.getDisplayMap()) +
					"', '" + escapeSql(golfData.getPhoneNumber()) + "', '" + escapeSql(golfData.getWebURL()) +
					"', '" + escapeSql(golfData.getMobileWebURL()) + "', '" + escapeSql(golfData.getMobileAppLink()) +
					"', '" + escapeSql(golfData.getChosungCode()) + "', '" + escapeSql(golfData.getLocationCode()) +
					"', '" + escapeSql(golfData.getWeatherCode()) + "') ";
	
		m_SqlManager.sqlExeSql(m_StrSql);
		
		return true;
	}

	public boolean setDeleteData() {

		// Removes every row but keeps the table itself.
		m_StrSql	= "DELETE FROM ";
		m_StrSql	+= m_StrTableName;

		m_SqlManager.sqlExeSql(m_StrSql);

		return true;
	}

	public boolean setSelectData(int order, String text) {

		boolean			bResult	= false;
		
		// The previous result is emptied and then replaced by a fresh list, so a caller still
		// holding the old list reference sees it cleared.
		if(m_golfDataList != null)
			m_golfDataList.removeAll(m_golfDataList);
		
		m_golfDataList	= 
			new ArrayList<GolfData>();
		
		switch(order) {

		case DATABASE_ORDER_NONE:
			
			m_StrSql = "SELECT * FROM ";
			m_StrSql += m_StrTableName;
			break;
			
		case DATABASE_ORDER_LOCATION:

			// SELECT * FROM 테이블명 WHERE 요소명 LIKE '%데이터%'
			m_StrSql = "SELECT * FROM ";
			m_StrSql += m_StrTableName;
			// This is a substring match: text Seoul gives WHERE LOCATION_CODE LIKE '%Seoul%'.
			m_StrSql += " WHERE LOCATION_CODE LIKE '%" + escapeSql(text) + "%'";

			break;

		case DATABASE_ORDER_CHOSUNG:

			// SELECT * FROM 테이블명 WHERE 요소명 = '데이터'
			m_StrSql = "SELECT * FROM ";
			m_StrSql += m_StrTableName;
			m_StrSql += " WHERE CHOSUNG_CODE = '" + escapeSql(text) + "'";

			break;
			
		case DATABASE_ORDER_DETAIL:
			
			// SELECT * FROM 테이블명 WHERE 요소명 = '데이터'
			m_StrSql = "SELECT * FROM ";
			m_StrSql += m_StrTableName;
			m_StrSql += " WHERE NAME = '" + escapeSql(text) + "'";			
			
			break;
		}

		// sqlQuery gives false both on a statement error and on zero rows, so in either case the
		// list stays empty and the result is false.
		if(m_SqlManager.sqlQuery(m_StrSql)) {

			// Column indexes are looked up once by name before the loop. The IDX column is not
			// read back into GolfData.
			int nNameColumn				= m_SqlManager.sqlGetColumnIndex("NAME");
			int nAddrColumn				= m_SqlManager.sqlGetColumnIndex("ADDRESS");
			int nMapColumn				= m_SqlManager.sqlGetColumnIndex("DISPLAY_MAP");
			int nPhoneColumn			= m_SqlManager.sqlGetColumnIndex("PHONE_NUM");
			int nWebURLColumn			= m_SqlManager.sqlGetColumnIndex("WEB_URL");
			int nMobileWebURLColumn		= m_SqlManager.sqlGetColumnIndex("MOBILE_WEB_URL");
			int nMobileAppLinkColumn	= m_SqlManager.sqlGetColumnIndex("MOBILE_APP_LINK");
			int nChosungColumn			= m_SqlManager.sqlGetColumnIndex("CHOSUNG_CODE");
			int nLocationColumn			= m_SqlManager.sqlGetColumnIndex("LOCATION_CODE");
			int nWeatherColumn			= m_SqlManager.sqlGetColumnIndex("WEATHER_CODE");
			
			// Rows are copied in cursor order into the ten-field constructor, and the cursor is
			// closed on every path before returning.
			if(m_SqlManager.sqlMoveToFirst()) {

				do {
					m_golfDataList.add(new GolfData(m_SqlManager.sqlGetColumnString(nNameColumn),
													m_SqlManager.sqlGetColumnString(nAddrColumn), 
													m_SqlManager.sqlGetColumnString(nMapColumn),
													m_SqlManager.sqlGetColumnString(nPhoneColumn), 
													m_SqlManager.sqlGetColumnString(nWebURLColumn), 
													m_SqlManager.sqlGetColumnString(nMobileWebURLColumn),
													m_SqlManager.sqlGetColumnString(nMobileAppLinkColumn),
													m_SqlManager.sqlGetColumnString(nChosungColumn),
													m_SqlManager.sqlGetColumnString(nLocationColumn),
													m_SqlManager.sqlGetColumnString(nWeatherColumn)));
				
				} while(m_SqlManager.sqlMoveToNext());

				m_SqlManager.sqlCursorClose();
				bResult = true;

			} else {
				
				m_SqlManager.sqlCursorClose();
				bResult = false;
			}

		} else {

			m_SqlManager.sqlCursorClose();
			bResult = false;
		}

		return bResult;
	}

	/* 4.3 ListView 관련 함수 */
	public ArrayList<GolfData> getGolfDataList() { 
		
		return m_golfDataList; 
	}

	/**
	 * The list is null until setSelectData has run, so call this only after a query. It gives true
	 * when the last query found at least one row.
	 */
	public boolean isGolfDataList() {
		
		return getGolfDataList().isEmpty() ? false : true;
	}
	
	public ArrayList<GolfData> getGolfDataList(int order, String text) {

		// Each known order opens the database, runs the matching select and closes everything
		// again, so no handle or cursor stays open between calls. An unknown order runs nothing
		// and returns the previous result.
		switch(order) {
		
		case DATABASE_ORDER_NONE:
			
			openOrCreateDataBase();			
			setSelectData(DATABASE_ORDER_NONE, null);
			closeDataBase();
			
			break;
			
		case DATABASE_ORDER_LOCATION:
			
			openOrCreateDataBase();
			setSelectData(DATABASE_ORDER_LOCATION, text);
			closeDataBase();
			
			break;
		
		case DATABASE_ORDER_CHOSUNG:
			
			openOrCreateDataBase();
			setSelectData(DATABASE_ORDER_CHOSUNG, text);
			closeDataBase();
			
			break;
		
		case DATABASE_ORDER_DETAIL:
			
			openOrCreateDataBase();
			setSelectData(DATABASE_ORDER_DETAIL, text);
			closeDataBase();
			
			break;
		}
		
		return getGolfDataList();
	}

	/**
	 * Gives the location or chosung code of the first row in the last result. Any other order, or
	 * an empty result, gives null.
	 */
	public String getGolfTitleData(int order) {
		
		if(isGolfDataList()) {
			
			if(order == DATABASE_ORDER_LOCATION)
				return getGolfDataList().get(0).getLocationCode();
			
			else if(order == DATABASE_ORDER_CHOSUNG)
				return getGolfDataList().get(0).getChosungCode();
		}
		
		return null;
	}
}
