/*
 * Thin static wrappers over Android's Log. The one- and two-argument forms always log at info
 * level, the first under a fixed default tag. The three-argument form picks the level from the
 * DEBUG_* constants.
 */
package dalmelio.golfking.Debug;

import android.util.Log;

public class DebugLog
{
	public final static int DEBUG_VERBOSE	= 0;
	public final static int DEBUG_DEBUG		= 1;
	public final static int DEBUG_INFO		= 2;
	public final static int DEBUG_WARN		= 3;
	public final static int DEBUG_ERROR		= 4;	
	public final static String DEFAULT_TAG_NAME = "=DEBUG=";

	public static void Log(String strMessage)
	{
		Log.i(DEFAULT_TAG_NAME, strMessage);
	}
	
	public static void Log(String strTagName, String strMessage)
	{
		Log.i(strTagName, strMessage);
	}
	
	public static void Log(int type, String strTagName, String strMessage)
	{
		// Any type outside 0 to 4 matches no case, so the message is dropped without being logged.
		switch(type)
		{
		case DEBUG_VERBOSE:
			Log.v(strTagName, strMessage);
			break;
			
		case DEBUG_DEBUG:
			Log.d(strTagName, strMessage);
			break;
			
		case DEBUG_INFO:
			Log.i(strTagName, strMessage);
			break;
			
		case DEBUG_WARN:
			Log.w(strTagName, strMessage);
			break;
			
		case DEBUG_ERROR:
			Log.e(strTagName, strMessage);
			break;
		}
	}
}
