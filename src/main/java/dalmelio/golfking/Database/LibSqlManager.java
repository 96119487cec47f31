/*
 * Wraps one SQLite database file, one table in it and one open cursor, all held in fields shared
 * across calls. sqlOpenOrCreateDataBase records the database and table names. sqlCreateSchema then
 * builds the inner helper, which creates the table from those names and the schema on first open,
 * and keeps its writable handle. Statements and queries run on that handle, and a successful query
 * leaves its cursor open for the sqlGet and sqlMove methods until sqlCursorClose or
 * sqlSetAllClose. Caught failures leave their message in m_StrError.
 */
package dalmelio.golfking.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LibSqlManager {
	/*-----------------------------------------------------------------------------
	 *  Description   : SQL Database 관련 클래스
	-----------------------------------------------------------------------------*/
	
	/**========================================================================================
	 * [1] 속성
	========================================================================================**/
	// Private Value
	private Context				m_Context			= null;
	/**
	 * Only sqlCreateSchema leaves this handle non-null. While it is null, the statement and query
	 * methods do nothing or give false.
	 */
	private SQLiteDatabase		m_Sqlite			= null;
	private LibDataBaseHelper	m_SqlHelper			= null;
	/**
	 * Holds the cursor of the last query, shared with the column and move methods. The close
	 * methods close it, and sqlSetAllClose also sets it to null.
	 */
	private Cursor				m_Cursor			= null;
	private String				m_StrDataBaseName	= null;
	private String				m_StrTableName		= null;
	private String				m_StrSchema 		= null;
	private String				m_StrError			= null;
	/**
	 * Passed to the helper. SQLiteOpenHelper calls onUpgrade only when this value is above the
	 * version stored in the file.
	 */
	private int					m_nDataBaseVersion	= 1;

	/**========================================================================================
	 * [2] 생성자
	========================================================================================**/
	public LibSqlManager(Context context) {

		if(context != null)
			m_Context = context; 
	}
	
	/**========================================================================================
	 * [3] Function 영역
	========================================================================================**/
	public boolean sqlOpenOrCreateDataBase(String DataBaseName, String TableName) {

		boolean bReturn = false;
		
		try {

			// Names are recorded only when no handle is held. The handle opened here is closed and
			// nulled in finally, so this call only checks that the file opens and sets the names
			// the helper reads.
			if(m_Sqlite == null) {
				
				m_Sqlite 			= 
					m_Context.openOrCreateDatabase(DataBaseName, Context.MODE_PRIVATE, null);

				m_StrDataBaseName	= DataBaseName;
				m_StrTableName		= TableName;
			}
			
			if(m_Sqlite == null) {
				
				bReturn	= false;
				
			} else {
				
				bReturn = true;
			}
			
		} catch (Exception ex) {
			
			m_StrError	= ex.getMessage();
			
		} finally {
			
			if(m_Sqlite != null)
				m_Sqlite.close();
			
			m_Sqlite	= null;
		}
		
		return bReturn;
	}
	
	public void sqlSetSchema(String m_StrSchema) {
		
		this.m_StrSchema = m_StrSchema;
	}
	
	public void sqlSetCloseDataBase() {
		
		if(m_Sqlite	!= null) {
		
			m_Sqlite.close();		
			m_Sqlite	= null;
		} 
	}
	
	public void sqlSetCloseHelper() {
		
		if(m_SqlHelper != null) {
		
			m_SqlHelper.close();
		}
	}
	
	public void sqlSetCloseCursor() {
		
		if(m_Cursor != null) {
		
			m_Cursor.close();
		}
	}
	
	/**
	 * Closes the cursor, then the helper, then the database. The finally block nulls all three
	 * even after an SQLException, which gives false and stores its message.
	 */
	public boolean sqlSetAllClose() {
		
		try {
			
			if(m_Cursor != null) {

				m_Cursor.close();				
			}
			
			if(m_SqlHelper != null) {

				m_SqlHelper.close();
			}
			
			if(m_Sqlite != null) {

				m_Sqlite.close();
			}
			
		} catch (SQLException e) {
		
			m_StrError = e.getMessage();
			return false;
			
		} finally {
			
			m_Cursor	= null;
			m_SqlHelper	= null;
			m_Sqlite	= null;
		}
		
		return true;
	}
	
	public String sqlGetSchema() {
		
		return m_StrSchema.trim();
	}
	
	public String sqlGetDataBaseName() {
		
		return m_StrDataBaseName.trim();
	}
	
	public String sqlGetTableName() {
		
		return m_StrTableName.trim();
	}
	
	public String sqlGetErrorMessage() {
		
		// Null until a step has failed.
		return m_StrError != null ? m_StrError.trim() : null;
	}
	
	public SQLiteDatabase sqlGetSqlite() {
		
		return m_Sqlite;
	}
	
	public boolean sqlIsTableNull() {
		
		boolean bReturn	= false;
		
		if(m_Sqlite == null) {
			
			bReturn = false;
			
		} else {
			
			try {
				
				m_Cursor = m_Sqlite.query(m_StrTableName, null, null, null, null, null, null);
				
				// Gives true when the table holds at least one row. The cursor is closed before
				// returning in both branches.
				if(m_Cursor == null || m_Cursor.getCount() == 0) {
					
					m_Cursor.close();
					bReturn	= false;	
					
				} else {
					
					m_Cursor.close();
					bReturn = true;
				}
				
			} catch (SQLException ex) {
				
				m_StrError	= ex.getMessage();
				sqlCursorClose();			
				bReturn		= false;
			}
		}
		
		return bReturn;
	}
	
	public Cursor sqlGetCursor() {
		
		return m_Cursor;
	}
	
	public boolean sqlCreateSchema(String m_StrSchema) {
		
		boolean bReturn	= false;
		
		// Needs the names from sqlOpenOrCreateDataBase first. The schema is stored before the
		// helper exists because onCreate reads m_StrSchema and m_StrTableName from this object.
		if(m_StrSchema.length() == 0 || m_StrTableName.length() == 0 || m_StrDataBaseName.length() == 0) {

			bReturn = false;

		} else {

			sqlSetSchema(m_StrSchema);

			try {

				m_SqlHelper	= new LibDataBaseHelper(m_Context);

			} catch (Exception e) {

				m_StrError	= e.getMessage();
			}

			if(m_SqlHelper == null) {

				bReturn	= false;

			} else {

				// Opening for write creates the file and runs onCreate on first use. This handle
				// is the one later statements use; a failed create in onCreate gives false.
				m_StrError	= null;
				m_Sqlite	= m_SqlHelper.getWritableDatabase();
				bReturn		= m_StrError == null;
			}
		}
		
		return bReturn;
	}
	
	public void sqlDeleteTable() {
		
		if(m_Sqlite != null)
			m_Sqlite.execSQL("DROP TABLE IF EXISTS " + m_StrTableName);
	}
	
	public void sqlCreateTable() {
		
		String strSql	= "CREATE TABLE " + m_StrTableName + " ( ";
		// Builds the same statement as the helper's onCreate: an autoincrement _id column ahead of
		// the stored schema columns.
		strSql = strSql + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
								m_StrSchema;
		strSql	= strSql + ");";
		
		if(m_Sqlite != null) {
			
			m_Sqlite.execSQL(strSql);
		} 
	}
	
	public void sqlExeSql(String strSql) {
		
		if(m_Sqlite != null)
			m_Sqlite.execSQL(strSql);
	}

	/**
	 * Runs a projection query on the stored table, where a null array selects every column. True
	 * leaves the cursor open with at least one row; zero rows closes it and gives false.
	 */
	public boolean sqlQuery(String[] strQuery) {

		boolean bReturn = false;

		if(m_Sqlite == null) {

			bReturn = false;

		} else {

			try {

				m_Cursor	= m_Sqlite.query(m_StrTableName, 
											 strQuery, 
											 null, 
											 null, 
											 null, 
											 null, 
											 null);

				if(m_Cursor == null || m_Cursor.getCount() == 0) {

					m_Cursor.close();
					bReturn	= false;	

				} else {

					bReturn = true;
				}

			} catch (SQLException ex) {

				m_StrError	= ex.getMessage();
				sqlCursorClose();			
				bReturn		= false;
			}
		} 

		return bReturn;
	}
	
	public boolean sqlQuery(String strQuery) {
		
		boolean bReturn	= false;
		
		if(m_Sqlite != null) {
			
			try {
				
				// Runs raw SQL with no bind arguments, so values must already be escaped inside
				// the string, as GolfDataManager does. The result rules are the same as for the
				// array form.
				m_Cursor = m_Sqlite.rawQuery(strQuery, null);
				
				if(m_Cursor == null || m_Cursor.getCount() == 0) {
					
					m_Cursor.close();
					bReturn	= false;
					
				} else {
					
					bReturn	= true;
				}
				
			} catch (SQLException e) {
				
				m_StrError = e.getMessage();
				bReturn = false;
				sqlCursorClose();
			}
		}
		
		return bReturn;
	}
	
	public int sqlGetCursorCount() {
		
		return
			m_Cursor != null ? m_Cursor.getCount() : 0;
	}
	
	/**
	 * Gives -1 when no cursor is held, and Cursor.getColumnIndex also gives -1 for a name the
	 * result lacks.
	 */
	public int sqlGetColumnIndex(String strName) {
		
		return
			m_Cursor != null ? m_Cursor.getColumnIndex(strName) : -1;
	}
	
	public String sqlGetColumnString(int nIdx) {
		
		return
			m_Cursor != null ? m_Cursor.getString(nIdx) : null;
	}
	
	public boolean sqlMoveToFirst() {
		
		return
			m_Cursor != null ? m_Cursor.moveToFirst() : false;
	}
	
	public boolean sqlMoveToNext() {
		
		return 
			m_Cursor != null ? m_Cursor.moveToNext() : false;
	}
	
	public void sqlCursorClose() {
		
		if(m_Cursor != null)
			m_Cursor.close();
	}

	public class LibDataBaseHelper extends SQLiteOpenHelper {
		//================================================================================
		// Desc : SQL 자체에서 제공하는 SQLiteOpenHelper 클래스를 상속받은 클래스
		//================================================================================
		public LibDataBaseHelper(Context context) {

			// The database name and version are read from the outer object when the helper is
			// built, so sqlOpenOrCreateDataBase must have set the name first.
			super(context, m_StrDataBaseName, null, m_nDataBaseVersion);
		}
		
		// Overload Constructor
		public LibDataBaseHelper(Context context, int temp) {

			super(context, m_StrDataBaseName, null, m_nDataBaseVersion);
		}

		// 데이터베이스 생성시 콜백 메소드
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// With table T the statement reads CREATE TABLE T ( _id INTEGER PRIMARY KEY
				// AUTOINCREMENT,IDX INTEGER, ...). An error is kept in m_StrError, which
				// sqlCreateSchema checks after opening.
				String strSql	= "CREATE TABLE " + m_StrTableName + " ( ";
				strSql = strSql + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
										m_StrSchema;
				strSql	= strSql + ");";
				db.execSQL(strSql);
			} catch (SQLException e) {
				m_StrError = e.getMessage();
			}
		}

		// 데이터베이스 업그레이드시 콜백 메소드
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			try {
				
				// Drop errors are stored in m_StrError, not thrown.
				db.execSQL("DROP TABLE IF EXISTS " + m_StrTableName);
				
			} catch (SQLException e) {

				m_StrError = e.getMessage();
			}
		}
	}
}
