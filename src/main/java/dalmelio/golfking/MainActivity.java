/*
 * Runs the startup screen: it starts LocationServices, shows spinner dialogs while data downloads,
 * and finally opens ViewActivity. On first launch it stores the fetched data version as a
 * baseline. On later launches it compares the stored version with the fetched one and asks the
 * user whether to wipe the golf data. If the database has no table, it fills it from parsed XML.
 * The UI thread and the worker threads share m_dialog, m_strVersion and m_bCheckVersion, and the
 * workers reach the UI only through m_Handle. Destroying the activity, or resuming it with the
 * exit flag set, stops the service and ends the process.
 */
package dalmelio.golfking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.util.ArrayList;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Database.GolfDataManager;
import dalmelio.golfking.Debug.DebugLog;
import dalmelio.golfking.Define.Define;
import dalmelio.golfking.Library.LibSharePreferences;
import dalmelio.golfking.Popup.Popup;
import dalmelio.golfking.XMLParsing.Golf.GolfData;

/**
 * Startup runs as handler messages: INIT_DIALOG checks the network, CHK_VERSION checks the data
 * version, INIT_DATABASE builds the golf database, INIT_END loads weather and opens ViewActivity.
 * The last three do their downloads on worker threads.
 */
public class MainActivity extends Activity
{
	private ShareApplication	m_Share				= null;
	private Popup				m_popup				= null;
	private Context				m_Context			= null;
	private Handler				m_Handle			= null;
	private Thread				m_Thread			= null;
	/**
	 * Only createPopup assigns a new spinner to this field, on the UI thread. closePopup dismisses
	 * whatever the field refers to at the moment its posted runnable runs.
	 */
	private ProgressDialog		m_dialog			= null;
	/**
	 * Kept in a field because the text is read later, when the posted runnable in createPopup
	 * runs.
	 */
	private String				m_strPopupMessage	= null;
	/**
	 * Holds the version fetched in Check_Version, so the confirm button, which runs later, can
	 * store it.
	 */
	private String m_strVersion = null;
	/**
	 * Written by the version-check thread and read in a loop by INIT_END, which waits until it
	 * becomes true.
	 */
	private boolean m_bCheckVersion				= false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		m_Context = MainActivity.this;
		m_Share = (ShareApplication) getApplication();
		
		// The handler is created on the UI thread, so both handleMessage and any posted runnables
		// run on the main thread.
		m_Handle = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				setOnHandlerProcess(msg.what);
			}
		};

		m_popup = new Popup(m_Context);
		
		// Starts the chain of startup messages.
		m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_DIALOG);
		
		Intent intent = new Intent(this, LocationServices.class);
		startService(intent);
	}

	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (m_popup != null)
		{
			m_popup = null;
		}

		if (m_Share != null)
		{
			m_Share.getShareSystemManager().onDestroyProgram(this);
			m_Share.onApplicationDestroy();
		}

		if (m_Thread != null)
		{
			m_Thread = null;
		}

		if (m_dialog != null)
		{
			m_dialog.dismiss();
			m_dialog = null;
		}
		
		Intent intent = new Intent(this,LocationServices.class);
		stopService(intent);
		
		// Ends the whole process once cleanup is done, rather than leaving it running in the
		// background.
		System.exit(0);
	}

	
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// When the shared application reports exit, the activity closes and the process ends
		// instead of resuming.
		if (m_Share.getShareExit())
		{
			if (m_dialog != null)
			{
				m_dialog.dismiss();
				m_dialog = null;
			}
			
			Intent intent = new Intent(this,LocationServices.class);
			stopService(intent);
			finish();
			System.exit(0);
		}
	}

	
	
	private void setOnHandlerProcess(int nHandleType)
	{
		switch (nHandleType)
		{
		case Define.HANDLER_CALL_INIT_DIALOG:
			// If checkSystem finds no network, it replaces this spinner with a popup and the chain
			// stops at this step.
			createPopup("지역별 골프장 정보 다운로드 중입니다.");
			if(checkSystem())
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_CHK_VERSION);
			break;
		case Define.HANDLER_CALL_CHK_VERSION:
			// The version check runs off the UI thread because fetching the version goes through
			// the XML manager.
			Thread chkThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Check_Version();
					// Set after Check_Version returns, whatever its outcome; INIT_END waits on it.
					m_bCheckVersion = true;
				}
			});
			chkThread.start();
			break;
			
		case Define.HANDLER_CALL_INIT_DATABASE:
			m_Thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Thread.yield();
					Check_DataBase();
					// INIT_END is sent only after Check_DataBase returns, whether or not the table
					// had to be built.
					m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_END);
				}
			});
			m_Thread.start();
			
			break;
		case Define.HANDLER_CALL_INIT_END:
			
			// Check_Version sends INIT_DATABASE before it returns, so INIT_END can arrive before the
			// flag is set; poll every 200 ms until it is.
			while (!m_bCheckVersion) 
			{
				try 
				{
					Thread.sleep(200);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			
			m_Thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// closePopup and createPopup only post to the UI queue, so they can be called
					// from this worker. setWholeWeatherData holds up this thread until the weather
					// data is loaded, before ViewActivity starts.
					closePopup();
					createPopup("오늘의 날씨 정보를 다운로드 중입니다.");
					m_Share.getXMLManager().setWholeWeatherData();
					
					Intent viewActivity = new Intent(MainActivity.this,ViewActivity.class);
					viewActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(viewActivity);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
					
					closePopup();
				}
			});
			m_Thread.start();
			break;
		}
	}

	
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	
	
	
	private void Check_Version()
	{
		m_strVersion = m_Share.getXMLManager().getVersion().getVersion();

		// On first run there is no check flag yet, so the fetched version is stored as the
		// baseline and the database step starts without any prompt.
		if(LibSharePreferences.getBooleanShare(this, Define.SHARE_VER_CHECK_KEY) == false)
		{
			LibSharePreferences.setStringShare(this, Define.SHARE_VER_KEY, m_strVersion);
			LibSharePreferences.setBooleanShare(this, Define.SHARE_VER_CHECK_KEY, true);
			
			m_strVersion = null;
			m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_DATABASE);
		}
		else
		{
			String compare = LibSharePreferences.getStringShare(this, Define.SHARE_VER_KEY);
			DebugLog.Log("Current Version : " + compare);
			DebugLog.Log("New     Version : " + m_strVersion);

			// If no version was fetched, the comparison is skipped and startup continues.
			if(m_strVersion != null)
			{
				
				// Example: stored version 3 and fetched version 4 brings up the popup. Both
				// buttons show a loading dialog and send INIT_DATABASE, but only confirm stores
				// version 4 and deletes the golf data first. Cancel keeps 3, so the same prompt
				// appears on the next launch.
				if(!m_strVersion.equals(compare))
				{
					// Posted to the UI thread because this method runs on a worker thread and the
					// popup must be built on the main thread.
					m_Handle.post(new Runnable()
					{
						@Override
						public void run()
						{
							closePopup();
							
							OnClickListener positiveBtn = new OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									LibSharePreferences.setStringShare(MainActivity.this, Define.SHARE_VER_KEY,
											m_strVersion);
									m_Share.getGolfDataManager().openOrCreateDataBase();
									m_Share.getGolfDataManager().setDeleteData();
									m_Share.getGolfDataManager().closeDataBase();
									DebugLog.Log("Delete Database Success");

									m_dialog = ProgressDialog.show(MainActivity.this, "", "로딩중 입니다.", true);
									m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_DATABASE);
								}
							};

							OnClickListener negativeBtn = new OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									m_dialog = ProgressDialog.show(MainActivity.this, "", "로딩중 입니다.", true);
									m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_DATABASE);
								}
							};
							m_popup.call_TwoBtnPopup(getString(R.string.popup_title_info).trim(),
									getString(R.string.popup_content_check_update_db).trim(), 0,
									getString(R.string.popup_button_verify).trim(),
									getString(R.string.popup_button_cancle).trim(), positiveBtn, negativeBtn);
						}
					});
				}
				else
				{
					m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_DATABASE);
				}
				DebugLog.Log("Uncheck!! Init");
			}
			else
			{
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_INIT_DATABASE);
			}
		}
	}
	
	
	private void Check_DataBase()
	{
		GolfDataManager golfDataManager = m_Share.getGolfDataManager();
		golfDataManager.openOrCreateDataBase();
		
		// The table is filled only when isTable reports false, and each GolfData is inserted with
		// its list index. An exception ends the loop, leaving any rows already inserted in place.
		// In every case the finally block closes the database.
		if (golfDataManager.isTable() == false)
		{
			DebugLog.Log("Exist Not Database File");
			
			try
			{
				ArrayList<GolfData> arrayData = m_Share.getXMLManager().getGolfData();
				for (int i = 0; i < arrayData.size(); i++)
				{
					golfDataManager.setInsertData(i, arrayData.get(i));
				}
				DebugLog.Log("Success Create DataBase");
			}
			catch (Exception e)
			{
				DebugLog.Log("Error GolfData Parsing");
				e.printStackTrace();
			}
			finally
			{
				golfDataManager.closeDataBase();
			}
		}
		else
		{
			DebugLog.Log("Exist Database File");
			golfDataManager.closeDataBase();
		}
	}
	
	
	private boolean checkSystem()
	{
		boolean bResult = false;

		// Either 3G or WiFi is enough to continue. With neither, the spinner is closed, a
		// one-button popup is shown whose button finishes the activity, and the method returns
		// false.
		if (m_Share.getShareSystemManager().getNetworkStatusOn3G() == false)
		{
			if (m_Share.getShareSystemManager().getNetworkStatusOnWIFI() == false)
			{
				closePopup();
				OnClickListener verifyBtn = new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				};
				m_popup.call_OneBtnPopup(getString(R.string.popup_title_info).trim(),
						getString(R.string.popup_content_check_3g).trim(), 0,
						getString(R.string.popup_button_verify).trim(), verifyBtn);
			}
			else
			{
				bResult = true;
			}
		}
		else
		{
			bResult = true;
		}

		return bResult;
	}
	
	
	/**
	 * Creation is posted through the handler, so this method can be called from worker threads.
	 */
	private void createPopup(String strMessage)
	{
		m_strPopupMessage = strMessage;
		
		m_Handle.post(new Runnable()
		{		
			@Override
			public void run()
			{		
				m_dialog = new ProgressDialog(m_Context);
				m_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_dialog.setMessage(m_strPopupMessage);
				m_dialog.setCancelable(false);
				m_dialog.show();
			}
		});			
	}

	/**
	 * Whatever dialog m_dialog refers to when the runnable runs is the one dismissed.
	 */
	private void closePopup()
	{
		m_Handle.post(new Runnable()
		{
			@Override
			public void run()
			{
				m_dialog.dismiss();
			}
		});
	}
}
