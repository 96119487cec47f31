/*
 * Constants for the GoWith feature: screen modes, handler message codes and popup type ids. They
 * are kept apart from Define, and the handler codes start at 0x100.
 */
package dalmelio.golfking.Define;

public class DefineGoWith
{
	// Global
	public static final int TRUE  = 1;
	public static final int FALSE = 0;
	
	public static final int DEBUG = TRUE;
	
	// for View Mode
	public static final int VIEW_MODE_MAIN 				= 0;
	public static final int VIEW_MODE_GOWITH_SEND		= 1;
	public static final int VIEW_MODE_GOWITH_MAP		= 2;
	
	// for Handler
	public static final int HANDLER_CALL_GOWITH_SEND			= 0x100;
	public static final int HANDLER_CALL_GOWITH_CONTACT			= 0x101;
	public static final int HANDLER_CALL_GOWITH_REQUEST			= 0x102;
	public static final int HANDLER_CALL_GOWITH_RESPOND_ACCEPT	= 0x103;
	public static final int HANDLER_CALL_GOWITH_RESPOND_REFUSE	= 0x104;
	public static final int HANDLER_CALL_GOWITH_RESPOND_NOTFIND	= 0x105;
	public static final int HANDLER_CALL_GOWITH_AUTH			= 0x106;
	public static final int HANDLER_CALL_GOWITH_CURR_NOTFIND	= 0x107;	
	
	public static final int HANDLER_ERROR_GOWITH_NUMBER	= 0x110;
	public static final int HANDLER_CLEAR_GOWITH_HISTORY	= 0x111;
	public static final int HANDLER_CLEAR_GOWITH_HOME		= 0x112;
	
	public static final int HANDLER_REQ_GOWITH_NUMBER		= 0x120;

	public static final int HANDLER_RELOAD		= 0x130;
	
	// for DialogType
	public static final int POPUP_EXIT = 1;
	/**
	 * Popup types start at 1, so PopupHistory's default iPopupType of 0 matches none of them.
	 */
	public static final int POPUP_LOCAUTH = 2;
	public static final int POPUP_REQUEST = 3;
	public static final int POPUP_REQUEST_ERROR = 4;
	public static final int POPUP_CHECK_LOC = 5;
	
	public static final int POPUP_RESPOND_YES 		= 6;
	public static final int POPUP_RESPOND_NO 		= 7;
	public static final int POPUP_RESPOND_NOFIND	= 8;
}
