/*
 * Stores and reads single int, long, string and boolean values in Android SharedPreferences, one
 * value per key. Each call opens a private preferences file named after the key and keeps the
 * value under that same key inside it, so each key lives in its own file. Getters return a type
 * default when nothing is stored, and setters write at once.
 */
package dalmelio.golfking.Library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LibSharePreferences {
	public static int getIntShare(Activity activity, String strKey)
	{
		// A missing key yields 0, and reading a key stored as another type throws
		// ClassCastException.
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        int nValue					= pref.getInt(strKey, 0);
        
        return nValue;
	}
	
	public static long getLongShare(Activity activity, String strKey)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        // The literal 0 widens to a long default, so an absent key reads as 0L.
        long lValue					= pref.getLong(strKey, 0);
        
        return lValue;
	}
	
	public static String getStringShare(Activity activity, String strKey)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        // An absent key reads as an empty string, never null, so callers cannot tell it from a
        // stored empty string.
        String strValue				= pref.getString(strKey, "");
        return strValue;
	}
	
	public static boolean getBooleanShare(Activity activity, String strKey)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
		// An absent key reads as false, the same result as a stored false.
		boolean bValue				= pref.getBoolean(strKey, false);
        return bValue;
	}
	
	public static void setBooleanShare(Activity activity, String strKey, boolean bValue)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putBoolean(strKey, bValue);
        // commit writes to disk on the calling thread before it returns. It also returns a success
        // flag, which is ignored here and in the other setters.
        prefEditor.commit();
	}
	
	public static void setStringShare(Activity activity, String strKey, String strValue)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        // Passing a null strValue removes the key, so getStringShare then returns an empty string.
        prefEditor.putString(strKey, strValue);
        prefEditor.commit();
	}
	
	public static void setIntShare(Activity activity, String strKey, int nValue)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putInt(strKey, nValue);
        prefEditor.commit();
	}
	
	public static void setLongShare(Activity activity, String strKey, long lValue)
	{
		SharedPreferences pref		= activity.getSharedPreferences(strKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putLong(strKey, lValue);
        prefEditor.commit();
	}
}
