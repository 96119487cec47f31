/*
 * Shows the app's location-sharing messages as PopupGoWithDlg dialogs and tracks the last one
 * shown. Each call_ method builds a dialog with a fixed message and shows it at once. It picks
 * type 0 for a single OK button or type 1 for accept and reject buttons. The caller's
 * GoWithClickEventListener receives the button and dismiss events. isShowing and call_closePopup
 * act only on the dialog stored last.
 */
package dalmelio.golfking.Popup;

import android.content.Context;

import dalmelio.golfking.GoWith.GoWithClickEventListener;
import dalmelio.golfking.Views.PopupGoWithDlg;

public class PopupGoWith{
	//------------------------------------------------------------------------------------------------
	// Member variable
	//------------------------------------------------------------------------------------------------
	private PopupGoWithDlg m_GoWithDialog = null;

	//------------------------------------------------------------------------------------------------
	// Init method
	//------------------------------------------------------------------------------------------------
	private void InitPopup()
	{
		if(m_GoWithDialog != null) {
			m_GoWithDialog.dismiss();
			m_GoWithDialog = null;
		}
	}
	//------------------------------------------------------------------------------------------------
	// Public method
	//------------------------------------------------------------------------------------------------
	public boolean isShowing() {
		// Returns false when no dialog has been shown yet or after call_closePopup has cleared the
		// field.
		return (this.m_GoWithDialog == null) ? false : this.m_GoWithDialog.isShowing();
	}
	public void call_closePopup(){
		if(this.m_GoWithDialog != null && this.m_GoWithDialog.isShowing()){
			// dismiss() on PopupGoWithDlg also calls onDismiss on the listener before the dialog
			// closes.
			this.m_GoWithDialog.dismiss();
			// Clearing the field makes isShowing return false afterwards. A dialog closed by its
			// own button keeps its reference here, so isShowing then falls back to that dialog's
			// own state.
			this.m_GoWithDialog = null;
		}
	}
	
	/*
	 * 위치정보 활용 권한 Allow 여부 확인 Popup
	 * */
	public void call_LocatoinAuthPopup(Context context, GoWithClickEventListener onClick)
	{
		// Type 1 selects the layout with accept and reject buttons; the message breaks its lines
		// with \n.
		this.m_GoWithDialog = new PopupGoWithDlg(context, 1, "골프장 동행 찾기를 위해\n"+
															 "고객님의 위치정보,장소정보를\n"+
															 "활용합니다.", onClick);
		this.m_GoWithDialog.show();
	}
	
	/*
	 * 입력된 전화번호의 에러일 경우 에러 Popup
	 * */
	public void call_ErrorInputPhoneNumber(Context context, GoWithClickEventListener onClick)
	{
		// Type 0 selects the layout with only an OK button, so the listener can receive onOK but
		// never onAccept or onReject.
		this.m_GoWithDialog = new PopupGoWithDlg(context, 0, "입력하신 정보가\n"+
												   			 "바르지 않습니다. 확인하시고\n"+
	   			 											 "다시 요청해주세요.", onClick);
		this.m_GoWithDialog.show();
	}
	
	/*
	 * 입력된 전화번호가 성공적으로 요청된 경우 Popup
	 * */
	public void call_SuccessRequestPhoneNumber(Context context, String szDisplayName, GoWithClickEventListener onClick)
	{
		// The name is joined by string concatenation, so a null szDisplayName shows up as the text
		// "null".
		this.m_GoWithDialog = new PopupGoWithDlg(context, 0, szDisplayName + " 님께\n" +
															 "골프장 동행 위치 확인\n"+
															 "정상적으로 요청하였습니다.",onClick);
		this.m_GoWithDialog.show();
	}
	
	/*
	 * 입력된 전화번호로 등록된 위치가 없는 경우 Popup
	 * */
	public void call_NotFindLocationMessage(Context context, String szDisplayName, GoWithClickEventListener onClick)
	{
		this.m_GoWithDialog = new PopupGoWithDlg(context, 0, szDisplayName + " 님의\n"+
															 "골프장 동행 위치를\n"+
															 "찾을 수가 없습니다.", onClick);
		this.m_GoWithDialog.show();
		
	}
	
	/*
	 * 위치정보요청 왔을 때 Popup
	 * */
	public void call_RequestPosition(Context context, String szDisplayName, GoWithClickEventListener onClick)
	{
		// Type 1 lets the user answer this incoming request with accept or reject, which is
		// reported through onAccept or onReject.
		this.m_GoWithDialog = new PopupGoWithDlg(context, 1, szDisplayName + " 님이 지금\n"+
															 "사용자 님께\n"+
															 "골프장 동행 위치 확인을\n"+
															 "요청하였습니다.", onClick);
		this.m_GoWithDialog.show();
	}
	
	/*
	 * 상대방이 위치 확인 요청을 수락한 경우 Popup
	 * */
	public void call_AcceptPosition(Context context, String szDisplayName, GoWithClickEventListener onClick)
	{
		this.m_GoWithDialog = new PopupGoWithDlg(context, 0, szDisplayName + " 님께서\n"+
															 "골프장 동행 위치 확인을\n "+
															 "수락하셨습니다.", onClick);
		this.m_GoWithDialog.show();
	}
	
	/*
	 * 상대방이 위치 확인 요청을 거절한 경우 Popup
	 * */
	public void call_RefusePosition(Context context, String szDisplayName, GoWithClickEventListener onClick)
	{
		this.m_GoWithDialog = new PopupGoWithDlg(context, 0, szDisplayName + " 님께서\n"+
															 "골프장 동행 위치 확인을\n"+
															 "거절하셨습니다.", onClick);
		this.m_GoWithDialog.show();
	}
	
	/*
	 * 사용자님의 위치를 찾을 수 없을 경우 Popup
	 * */
	public void call_NotFindUserPosition(Context context, GoWithClickEventListener onClick)
	{
		// Takes no display name because the message is about the user's own position.
		this.m_GoWithDialog = new PopupGoWithDlg(context, 0, "현재 사용자님의 위치를\n"+
															 "찾을 수 없습니다.\n"+
															 "잠시 후 다시 실행해주세요", onClick);
		this.m_GoWithDialog.show();
	}

}
