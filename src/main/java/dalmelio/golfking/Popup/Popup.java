/*
 * Wraps one AlertDialog.Builder to show standard Android alert dialogs with no button, one button
 * or two buttons. Each show method first rebuilds the builder through InitPopup. It then fills in
 * the title, message and icon, shows the dialog, and keeps it in m_AlertDialog so that
 * call_closePopup can dismiss it later. Only the most recently shown dialog is remembered.
 */
package dalmelio.golfking.Popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Popup {
	//------------------------------------------------------------------------------------------------
	// Member variable
	//------------------------------------------------------------------------------------------------
	private Context m_Context = null;
	
	//팝업
	private AlertDialog.Builder m_AlertBuilder = null;
	/**
	 * Holds the last dialog returned by show(). It is null until a show method runs, and each show
	 * overwrites it without dismissing the earlier dialog.
	 */
	private AlertDialog m_AlertDialog = null;

	//------------------------------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------------------------------
	public Popup(Context context){
		this.m_Context = context;
		this.m_AlertBuilder = new AlertDialog.Builder(m_Context);
	}
	//------------------------------------------------------------------------------------------------
	// Init method
	//------------------------------------------------------------------------------------------------
	private void InitPopup(){
		// The builder is never null after the constructor, so this branch runs on every call. A
		// fresh builder is needed because a builder keeps its earlier settings: without it, a
		// negative button set by call_TwoBtnPopup would still appear on a later call_OneBtnPopup.
		if(this.m_AlertBuilder != null){
			this.m_AlertBuilder = null;
			this.m_AlertBuilder = new AlertDialog.Builder(m_Context);
		}
	}
	//------------------------------------------------------------------------------------------------
	// Public method
	//------------------------------------------------------------------------------------------------
	public void callDefaultPopup(String strTitle, String strMessage, int nIconId){
		InitPopup();
		
		this.m_AlertBuilder.setTitle(strTitle);
		this.m_AlertBuilder.setMessage(strMessage);
		this.m_AlertBuilder.setIcon(nIconId);
		this.m_AlertDialog = this.m_AlertBuilder.show();
	}
	public void call_OneBtnPopup(String strTitle, String strMessage, int nIconId, String strBtnString, DialogInterface.OnClickListener listner){
		InitPopup();
		
		this.m_AlertBuilder.setTitle(strTitle);
		this.m_AlertBuilder.setMessage(strMessage);
		this.m_AlertBuilder.setIcon(nIconId);
		this.m_AlertBuilder.setPositiveButton(strBtnString, listner);
		this.m_AlertDialog = this.m_AlertBuilder.show();
		
	}
	public void call_TwoBtnPopup(String strTitle, String strMessage, int nIconId, String strBtnString, String strBtnString2,DialogInterface.OnClickListener listner_0,DialogInterface.OnClickListener listner_1){
		InitPopup();
		
		this.m_AlertBuilder.setTitle(strTitle);
		this.m_AlertBuilder.setMessage(strMessage);
		this.m_AlertBuilder.setIcon(nIconId);
		this.m_AlertBuilder.setPositiveButton(strBtnString, listner_0);
		this.m_AlertBuilder.setNegativeButton(strBtnString2, listner_1);
		this.m_AlertDialog = this.m_AlertBuilder.show();

	}
	public void call_closePopup(){
		// The isShowing check makes a repeated call, or a call after the user already closed the
		// dialog, do nothing.
		if(this.m_AlertDialog != null && this.m_AlertDialog.isShowing()){
			this.m_AlertDialog.dismiss();
		}
	}
}
