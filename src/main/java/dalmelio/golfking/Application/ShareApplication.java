package dalmelio.golfking.Application;

import android.app.Application;

import dalmelio.golfking.Database.GolfDataManager;
import dalmelio.golfking.Define.Define;
import dalmelio.golfking.GoWith.GoWithDataManager;
import dalmelio.golfking.Library.LibSystemManager;
import dalmelio.golfking.XMLParsing.XMLParsingManager;

/**
 * Holds the app-wide managers that every Activity reaches through the getters. They live as long
 * as the process and are null again after onApplicationDestroy.
 */
public class ShareApplication extends Application {

	// Private Class
	private LibSystemManager	m_SystemManager		= null;
	private GolfDataManager		m_GolfDataManager	= null;
	private XMLParsingManager	m_XMLManager		= null;
	
	// Private Value
	private boolean				m_isExit			= false;
	
	/*-----------------------------------------------------------------------------
	 *  Description   : 모든 공유되는 데이터와 속성을 여기서 이용함.
	-----------------------------------------------------------------------------*/
	
	/**========================================================================================
	 * [1] 속성
	========================================================================================**/
	@Override
	public void onCreate() {
		
		// The system manager is built and started first, before the data managers below.
		m_SystemManager	= new LibSystemManager(this);
		
		// 반드시 초기화 해주어야 한다.
		m_SystemManager.onInitNetworkManager();
		m_SystemManager.onInitPowerManager();
		m_SystemManager.onStartPowerManager();
		
		// The database file and table names are fixed here. GolfDataManager passes them on
		// whenever it opens the database.
		m_GolfDataManager	= new GolfDataManager(this, Define.DATABASE_DATANAME_SRC, Define.DATABASE_TABLENAME_SRC);
		m_XMLManager		= new XMLParsingManager();
		// Touches the GoWith singleton at start-up so it exists before any Activity uses it.
		GoWithDataManager.getInstance();
	}

	/**	========================================================================================
	 * [1.1] GolfDataManager Return => 전 Activity 에서 공용으로 쓰일 파싱된 데이터와 
	 * 로컬 DB 집합
	========================================================================================**/
	public GolfDataManager getGolfDataManager() {
		
		return m_GolfDataManager;
	}
	
	/**	========================================================================================
	 * [1.3] XMLParsingManager Return => 전 Activity 에서 공용으로 쓰일 XML Parsing 값과 
	 * 함수의 집합
	========================================================================================**/
	public XMLParsingManager getXMLManager() {
		
		return m_XMLManager;
	}
	
	/**	========================================================================================
	 * [1.4] LibSystemManager Return => 전 Activity 에서 공용으로 쓰일 시스템 동작 값과 
	 * 함수의 집합
	========================================================================================**/
	public LibSystemManager getShareSystemManager() {
		
		return m_SystemManager;
	}
	
	/**	========================================================================================
	 * [2] 파괴자
	========================================================================================**/
	@Override
	public void onTerminate() {
		
		// Android calls onTerminate only in emulated processes. On devices this teardown runs only
		// when onApplicationDestroy is called directly.
		super.onTerminate();
		
		onApplicationDestroy();
	}
	
	/**========================================================================================
	 * [3] Function 영역
	========================================================================================**/
	// Application 소멸자
	public void onApplicationDestroy() {
		
		if(m_GolfDataManager != null) {
			
			m_GolfDataManager.onDestory();
			m_GolfDataManager	= null;
		}
		
		if(m_XMLManager != null) {
			
			m_XMLManager.onDestory();
			m_XMLManager		= null;
		}
		
		// The singleton is fetched again here rather than held in a field.
		GoWithDataManager manager	= GoWithDataManager.getInstance();
		manager.onDestory();
		
		// Torn down last, after the managers created after it. The power manager is stopped before
		// the library classes are destroyed.
		if(m_SystemManager != null) {
			
			// 여기서 파워 매니저를 중지, 파괴된다.
			m_SystemManager.onDestroyPowerManager();
			
			// Library 내부 클래스 파괴
			m_SystemManager.onDestroyProgram();
		}
		
		m_SystemManager = null;
	}
	
	// 프로그램 종료선언 설정 함수
	public void setShareExit(boolean m_isExit) {
		
		// Only stored here; acting on it is left to callers of getShareExit.
		this.m_isExit = m_isExit;
	}
	
	// 프로그램 종료선언 반환 함수
	public boolean getShareExit() {
		
		return m_isExit;
	}
}
