/*
 * Wraps Android system services behind one object built from a Context, covering process shutdown,
 * airplane mode, battery and storage watching, a screen wake lock, music volume, network state and
 * clock strings. The power, audio, network and watcher features follow an init or start, use, then
 * destroy or stop order. The first step stores a service or registers a receiver in a field, later
 * calls return false or do nothing while that field is null, and the last step clears it.
 * Receivers write results into fields such as the battery percentage and storage flag, and plain
 * getters read them back.
 */
package dalmelio.golfking.Library;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class LibSystemManager 
{
	/**
	 * Set only by the constructor; methods that check it for null do nothing when the object was
	 * built from a null context.
	 */
	private Context			m_Context = null;
	
	// Tools
	private AudioManager	m_AudioManager = null;
	
	// Power Manager
	private PowerManager	m_PowerManager = null;
	/**
	 * Created in onInitPowerManager, acquired in onStartPowerManager, released and cleared in
	 * onDestroyPowerManager.
	 */
	private PowerManager.WakeLock		m_WakeLock = null;
	
	//connect manager 
	private TelephonyManager	m_TelephoneManager	= null;
	private ConnectivityManager m_ConnectManager	= null;
	
	// Battery Receiver
	private IntentFilter	m_BatteryFilter		= null;
	private BroadcastReceiver m_BatteryReceiver = null;
	/**
	 * Last battery percentage seen while unplugged; stays 100 until a qualifying broadcast
	 * arrives.
	 */
	private int				m_nBatteryRatio		= 100;

	// External Storage
	private IntentFilter	m_ExtendStorageFilter	= null;
	private BroadcastReceiver m_ExtendStorageReceiver = null;
	/**
	 * Moves only from false to true within this class: set when storage is shared at start or any
	 * unmount broadcast arrives.
	 */
	private boolean			m_bisExtendStorage		= false;
	
	private String			m_StrDevicePhoneNumber = null;
	private String			m_StrDeviceID = null;
	
	/**
	 * Host name saved by onNetworkChangeTo3GOnly and read later by ConnectivityReceiver when the
	 * mobile network connects.
	 */
	private String			m_StrConnectionServer = null;
	private BroadcastReceiver m_ConnectReceiver = null;
	
	//System Definition
    private int 			m_nDevWidth = 0;             // The Device's Current Screen Size - Width
    private int 			m_nDevHeight = 0;            // The Device's Current Screen Size - Height
    
    /**
     * A null context leaves every field null, so the context-checked methods return early. The
     * phone number is read once here, and getLine1Number may give null when the SIM does not
     * expose it.
     */
    public LibSystemManager(Context _context)
    {
    	if(_context==null)
			return;
		
		m_Context = _context;
		m_TelephoneManager = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);
		m_StrDevicePhoneNumber = m_TelephoneManager.getLine1Number();
    }
    
    public String getDevicePhoneNumber()
    {
    	return m_StrDevicePhoneNumber;
    }
    
    public String getDeivceID()
    {
    	return m_StrDeviceID;
    }
    
    /**
     * Kill Process
     */
	public void onDestroyProgram()
	{
		if(m_Context==null)
			return;
		// The package is restarted first, then the current process is killed by its own pid.
		ActivityManager am = (ActivityManager)m_Context.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(m_Context.getPackageName());
		android.os.Process.killProcess(android.os.Process.myPid());
		am.killBackgroundProcesses(m_Context.getPackageName());
	}
	public void onDestroyProgram(Activity ac)
	{
		if(m_Context==null)
			return;
		// Unlike the overload above, the service and package name come from the given Activity,
		// but the null check still tests the stored context.
		ActivityManager am = (ActivityManager)ac.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(ac.getPackageName());
		android.os.Process.killProcess(android.os.Process.myPid());
		am.killBackgroundProcesses(m_Context.getPackageName());
	}
	//check && terminal 
	public boolean onTerminalInAnroid(Context ac, String strPackageName)
	{
		// Every running process whose name matches the package name, ignoring case, is passed to
		// killBackgroundProcesses.
		ActivityManager actManager = (ActivityManager)ac.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runAppList = actManager.getRunningAppProcesses(); 
		for(int i=0; i<runAppList.size(); i++)
			if(runAppList.get(i).processName.compareToIgnoreCase(strPackageName)==0)
				actManager.killBackgroundProcesses(runAppList.get(i).processName);
		return false;
	}
	public boolean onCheckInstallInAnroid(Context ac, String strPackageName)
	{
		// GET_UNINSTALLED_PACKAGES also lists apps removed but with data kept, so those count as
		// installed. Matching ignores case.
		List<PackageInfo> appinfo = ac.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for(int i=0; i<appinfo.size(); i++)
			if(appinfo.get(i).packageName.compareToIgnoreCase(strPackageName)==0)
				return true;
		return false;
	}
	
	/**
	 * Air Plane Mode On / Off 
	 */
	public static boolean onCheckAirPlaneMode(Context context) 
    {
        // The setting defaults to 0, so a missing value reads as off.
        return (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
    }
	public static void setAirplaneMode(Context context, boolean status)
	{        
		// Returns without writing when the mode already matches the request. Otherwise it writes
		// the setting and broadcasts the change with a state extra of 1 for on or 0 for off.
		boolean isAirplaneModeOn = onCheckAirPlaneMode(context);
		if(isAirplaneModeOn && status
		|| !isAirplaneModeOn && !status)
			return;        
		if(isAirplaneModeOn && !status)
		{
			Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", 0);
			context.sendBroadcast(intent);
		}
		else if(!isAirplaneModeOn && status)
		{
			Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", 1);
			context.sendBroadcast(intent);
		}
	}
	
	//Battery
	public void onStartWatchingBattery(Context _context)
	{		
		// A receiver left from an earlier call is unregistered first, so only one is ever
		// registered.
		if(m_BatteryReceiver != null)
			onStopWatchingBattery(_context);
		m_BatteryFilter = new IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED);

		m_BatteryReceiver = new BroadcastReceiver()
		{
			public void onReceive(Context _context, Intent _intent) 
	      	{	        	
	        	if(_intent.getAction().equals(android.content.Intent.ACTION_BATTERY_CHANGED))
	        	{
	    	        // Broadcasts from devices reporting no battery are ignored, leaving the stored
	    	        // ratio unchanged.
	    	        if(_intent.getBooleanExtra("present", false) == false)
	    	        	return;
	    	        
	    	        boolean isCharging = false;
	    	        int nStatus = _intent.getIntExtra("plugged", 0);
	    	        switch (nStatus)
	    	        {
	    	            case BatteryManager.BATTERY_PLUGGED_AC:
	    	            case BatteryManager.BATTERY_PLUGGED_USB:
	    	                isCharging = true;
	    	                break;
	    	        }
	    	        // While on AC or USB power the ratio is not updated, so it keeps the last
	    	        // unplugged value.
	    	        if(isCharging)
	    	        	return;
	    	        
	    	        // 베터리잔량
	    	        int nMax = _intent.getIntExtra("scale",100); //기본적으로 베터리용량은 100%이다.
	    	        int nReal = _intent.getIntExtra("level",0); //현재용량을 얻어온다
	    	        // Integer percentage of level over scale; scale 255 with level 128 gives 12800
	    	        // / 255 = 50, truncated.
	    	        m_nBatteryRatio = nReal * 100 / nMax;
	    	        // Below 10 percent the receiver unregisters itself, so getBatteryValue keeps
	    	        // reporting that last low value.
	    	        if(m_nBatteryRatio < 10)
	    	        	onStopWatchingBattery(_context);
			    }
	      	}						
		};
	      	
	    _context.registerReceiver(m_BatteryReceiver, m_BatteryFilter);
	}
	public int getBatteryValue()
	{
		return m_nBatteryRatio;
	}
	public void onStopWatchingBattery(Context _context)
	{
		// Safe to call twice: the second call finds the receiver null and only clears the fields.
		if(m_BatteryReceiver != null)
			_context.unregisterReceiver(m_BatteryReceiver);

		m_BatteryFilter	= null;
		m_BatteryReceiver = null;
	}
	
	//Extend Storage
	public void onStartWatchingExtendStorage(Context _context)
	{	
		if(m_ExtendStorageReceiver != null)
			onStopWatchingExtendStorage(_context);
		
		String strExtenralStorage = Environment.getExternalStorageState();
		// MEDIA_SHARED means the card is exported over USB. In that case the flag is set at once
		// and no receiver is registered.
		if(Environment.MEDIA_SHARED.equals(strExtenralStorage))
		{
			m_bisExtendStorage = true;
		}
		else
		{
			m_ExtendStorageFilter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
			// Media broadcasts carry a file: data URI, so without this scheme the filter would
			// match none of them.
			m_ExtendStorageFilter.addDataScheme("file");
			
			m_ExtendStorageReceiver = new BroadcastReceiver()
			{
				public void onReceive(Context _context, Intent _intent) 
		      	{	        	
		        	m_bisExtendStorage = true;	    	        
		      	}						
			};
		      	
			_context.registerReceiver(m_ExtendStorageReceiver, m_ExtendStorageFilter);
		}
	}
	public boolean getExtenralStorageState()
	{
		// Reads the current state directly each call, unlike isExtendStrorage, which returns the
		// flag set by the watcher.
		String strExtenralStorage = Environment.getExternalStorageState();
		if(Environment.MEDIA_SHARED.equals(strExtenralStorage))
		{
			return true;
		}
		else return false;
	}
		
	public boolean isExtendStrorage()
	{
		return m_bisExtendStorage;
	}
	public void onStopWatchingExtendStorage(Context _context)
	{
		if(m_ExtendStorageReceiver != null)
			_context.unregisterReceiver(m_ExtendStorageReceiver);

		m_ExtendStorageFilter = null;
		m_ExtendStorageReceiver = null;
	}
	
	/**
	 * Power On
	 */
	public boolean	onInitPowerManager()
	{
		if(m_Context==null)
			return false;
		m_PowerManager = (PowerManager)m_Context.getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the tag only
		// labels the lock.
		m_WakeLock = m_PowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SYSTEM_TAG");
		// Not counted, so one release in onDestroyPowerManager frees it however often it was acquired.
		m_WakeLock.setReferenceCounted(false);
		
		return true;
		
	}
	public boolean	onStartPowerManager()
	{
		if(m_WakeLock==null)
			return false;
		
		m_WakeLock.acquire();
		return true;
	}
	public boolean	onDestroyPowerManager()
	{
		if(m_WakeLock==null)
			return false;
		
		// Releasing an unheld lock is avoided, so calling destroy without start is allowed.
		if(m_WakeLock.isHeld())
		{
			m_WakeLock.release();
		}
		m_WakeLock		= null;
		m_PowerManager	= null;
		
		return true;
	}
	
	/**
	 * Audio Manager
	 */
	public boolean	onInitAudioManager()
	{
		// Requires the constructor to have received an Activity, since the context is cast to one
		// here.
		m_AudioManager	= (AudioManager)m_Context.getSystemService(Context.AUDIO_SERVICE);
		((Activity)m_Context).setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		return true;
	}
	public boolean	onInitAudioManager(Activity _context)
	{
		m_AudioManager	= (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
		_context.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		return true;
	}
	public boolean	setAudioVolumeUp()
	{
		if(m_AudioManager==null)
			return false;
		// Raises music volume one step; FLAG_SHOW_UI shows the system volume panel.
		m_AudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		return true;
	}
	public boolean	setAudioVolumeDown()
	{
		if(m_AudioManager==null)
			return false;
		m_AudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		return true;
	}
	public boolean	onDestroyAudioManager()
	{
		m_AudioManager	= null;
		
		return true;
		
	}
	
	/**
	 * Android Network Manager On / Off
	 */
	// Inits Class and Object, Reg 
	public boolean onInitNetworkManager()
	{
		if(m_Context==null) return false;
	    // Must run before the network getters and Wi-Fi setters, which all return false while this
	    // field is null.
	    m_ConnectManager = (ConnectivityManager)m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
		return true;
	}
	// Get - 3G, Wifi
	public boolean getNetworkStatusOn3G()
	{
		if(m_ConnectManager==null)
		{
			return false;
		}
		
		// A device without a mobile radio has no network info for it.
		NetworkInfo mobile = m_ConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobile != null && mobile.isConnected();
	}
	public boolean getNetworkStatusOnWIFI()
	{
		if(m_ConnectManager==null)
		{
			return false;
		}
		NetworkInfo wifi = m_ConnectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
	// Set - 3G, Wifi
	public boolean setNetworkStatusOnWIFI()
	{
		if(m_ConnectManager==null)
		{
			return false;
		}
	    
		// Returns true whether or not Wi-Fi was already on; the result of setWifiEnabled is not
		// checked.
		WifiManager wifiManager = (WifiManager)m_Context.getSystemService(Context.WIFI_SERVICE);
		if(!wifiManager.isWifiEnabled())          
	        wifiManager.setWifiEnabled(true);  
	    
	    return true;
	}
	public boolean setNetworkStatusOffWIFI()
	{
		if(m_ConnectManager==null)
		{
			return false;
		}
	    
		WifiManager wifiManager = (WifiManager)m_Context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())          
	        wifiManager.setWifiEnabled(false);  
	    
	    return true;
	}
	//setting 3G-only
	public boolean onNetworkChangeTo3GOnly( String strHostName )
	{
		if( m_Context==null || m_ConnectManager==null ) return false;
		
		Log.i("=DEBUG=","onNetworkChangeTo3GOnly :" + strHostName);
		
		// A null host name would throw here, before any receiver is registered.
		m_StrConnectionServer = strHostName.trim();
		// The receiver of an earlier call is replaced, so only one is registered. It is registered
		// before the feature is started, so the connectivity broadcast that follows is not missed.
		if(m_ConnectReceiver != null)
			m_Context.unregisterReceiver(m_ConnectReceiver);
		m_ConnectReceiver = new ConnectivityReceiver();
		m_Context.registerReceiver(m_ConnectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// "enableHIPRI" asks the platform to bring up the high-priority mobile network alongside
		// any Wi-Fi connection.
		m_ConnectManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
		return true;
	}
	/**
	 * Inner, non-static class, so it reads the outer stored host and ConnectivityManager at the
	 * moment each broadcast arrives.
	 */
	public class ConnectivityReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) 
				return;
		    
			// Every connected broadcast requests the route again, including those for networks
			// other than the mobile one.
			NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		    if (info.isConnected()) 
		    {
		    	Log.i("=DEBUG=","ConnectivityReceiver :" + m_StrConnectionServer);
		    	// TYPE_MOBILE_HIPRI is the network brought up by the "enableHIPRI" feature. The
		    	// route to the stored host is requested only once a connected broadcast arrives.
		    	m_ConnectManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, lookupHost(m_StrConnectionServer.trim()));
		    }
		}
	}
	private int lookupHost(String hostname) 
	{
    	int ip = -1;
    	
		InetAddress inetAddress;
		try {
			// Performs a blocking DNS lookup, and it runs on the thread that delivers the
			// broadcast.
			inetAddress = InetAddress.getByName(hostname);
		} catch (UnknownHostException e) {
			return ip;
		}
		
		byte[] addrBytes;
		
		addrBytes = inetAddress.getAddress();
		ip = ((addrBytes[3] & 0xff) << 24)
				| ((addrBytes[2] & 0xff) << 16)
				| ((addrBytes[1] & 0xff) << 8)
				| ((addrBytes[0] & 0xff));
		
		return ip;
    }

    public long getFreeSpaceInSystem()
	{
		File	path		= Environment.getDataDirectory();
		StatFs	stat		= new StatFs(path.getPath());
		
		long	nBlockSize	= stat.getBlockSize();
		long	nAvailBlocks= stat.getAvailableBlocks();
		
		// Both values are long, so the product cannot overflow int; 250000 free blocks of 4096
		// bytes give 1024000000 bytes.
		return (nAvailBlocks * nBlockSize);
	}
    
    public static String getCurrentDate()
    {
    	StringBuffer strTime = new StringBuffer();
    	// The "00" pattern pads to at least two digits, so 7 becomes 07 while a four-digit year
    	// stays whole.
    	DecimalFormat formatter = new DecimalFormat("00");

    	Calendar now = Calendar.getInstance();
    	// Produces year, month and day run together; the month gets 1 added because Calendar
    	// months start at 0.
    	strTime.append(formatter.format(now.get(Calendar.YEAR))).append(formatter.format(now.get(Calendar.MONTH) + 1)).append(formatter.format(now.get(Calendar.DAY_OF_MONTH)));
    	return strTime.toString().trim();
    }
    
    public static String getCurrentTime()
    {
    	StringBuffer strTime = new StringBuffer();
    	DecimalFormat formatter = new DecimalFormat("00");

    	Calendar now = Calendar.getInstance();
    	// Produces hours (24-hour clock), minutes and seconds with no separator; 9 h 5 min 7 s
    	// gives 090507.
    	strTime.append(formatter.format(now.get(Calendar.HOUR_OF_DAY))).append(formatter.format(now.get(Calendar.MINUTE))).append(formatter.format(now.get(Calendar.SECOND)));
    	return strTime.toString().trim();    
    }
    
    public static String getCurrentTimeToHour()
    {
    	StringBuffer strTime = new StringBuffer();
    	DecimalFormat formatter = new DecimalFormat("00");

    	Calendar now = Calendar.getInstance();
    	// Returns only the two-digit 24-hour value, so 9 in the morning gives 09.
    	strTime.append(formatter.format(now.get(Calendar.HOUR_OF_DAY)));
    	return strTime.toString().trim();    
    }
    
    public static String getCurrentTimeToMinute()
    {
    	StringBuffer strTime = new StringBuffer();
    	DecimalFormat formatter = new DecimalFormat("00");

    	Calendar now = Calendar.getInstance();
    	// Returns only the two-digit minute, so 5 past the hour gives 05.
    	strTime.append(formatter.format(now.get(Calendar.MINUTE)));
    	return strTime.toString().trim();
    }
    
    public static String getCurrentTimeToFormatComma()
    {
    	StringBuffer strTime = new StringBuffer();
    	DecimalFormat formatter = new DecimalFormat("00");

    	Calendar now = Calendar.getInstance();
    	// Same fields as getCurrentTime, but joined with colons, so 9 h 5 min 7 s gives 09:05:07.
    	strTime.append(formatter.format(now.get(Calendar.HOUR_OF_DAY)))
    	       .append(":")
    	       .append(formatter.format(now.get(Calendar.MINUTE)))
    	       .append(":")
    	       .append(formatter.format(now.get(Calendar.SECOND)));
    	return strTime.toString().trim();    
    }
}
