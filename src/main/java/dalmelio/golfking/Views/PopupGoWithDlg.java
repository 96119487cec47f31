/*
 * Custom Dialog for location-sharing prompts, shown in the Theme_GoWithDialog style without a
 * title bar. The constructor picks one of two layouts by type. It binds that layout's buttons to
 * this dialog as click listener, and to touch listeners that swap between pressed and normal
 * images. A button click reports onOK, onAccept or onReject to the GoWithClickEventListener and
 * then dismisses the dialog. Every dismiss, whether from a button or from outside, reports
 * onDismiss first.
 */
package dalmelio.golfking.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import dalmelio.golfking.GoWith.GoWithClickEventListener;
import dalmelio.golfking.R;

public class PopupGoWithDlg extends Dialog implements android.view.View.OnClickListener {

	//레이아웃 요소
	private ImageButton m_YesButton = null;
	private ImageButton m_NoButton = null;
	private ImageButton m_OkButton = null;
	
	private TextView m_MsgText = null;

	//클릭 콜백
	private GoWithClickEventListener m_OnClick = null;

	public PopupGoWithDlg(Context context, int iType, String szMessage, GoWithClickEventListener onClick)
	{
		super(context, R.style.Theme_GoWithDialog);
		// Must come before setContentView, which the layout setters call; requesting a window
		// feature after the content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Only 0 gives the OK layout; 1 and any other value give the accept/reject layout.
		if(iType == 0){ //OK 버튼만 있는 다이얼로그
			setOkView(szMessage, onClick);
		}
		else{ //Yes, no버튼이 있는 다이얼로그
			setYesNoView(szMessage, onClick);
		}
	}
	
	
	
	/*
	 * Ok버튼만 있는 다이얼로그 생성
	 * */
	private void setOkView(String szMessage, GoWithClickEventListener onClick)
	{
		this.setContentView(R.layout.popup_gowith_ok);
		this.m_MsgText = (TextView)findViewById(R.id.popup_gowith_ok_msg);
		// Prefixing "" turns a null message into the text "null" rather than passing null to
		// setText.
		this.m_MsgText.setText("" + szMessage);

		this.m_OkButton = (ImageButton)findViewById(R.id.popup_gowith_request_ok);

		this.m_OkButton.setOnClickListener(this);
		// The touch listener only swaps the background image. It shows the pressed image on
		// ACTION_DOWN, and the normal image on ACTION_UP and on any other action, such as a move
		// or a cancel.
		this.m_OkButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int nAction = event.getAction();
				ImageButton targetView = (ImageButton)view;

				if(nAction == MotionEvent.ACTION_UP){
			    	targetView.setBackgroundResource(R.drawable.icon_ok_n);		    	
			    }
			    else if(nAction == MotionEvent.ACTION_DOWN ){
			    	targetView.setBackgroundResource(R.drawable.icon_ok_s);
			    }
			    else{
			    	targetView.setBackgroundResource(R.drawable.icon_ok_n);
			    }
				
				// Returning false leaves the event unconsumed, so the button still handles it and
				// onClick fires on release.
				return false;
			}

		});

		this.m_OnClick = onClick;
	}


	/*
	 * Yes, No 버튼이 있는 다이얼로그 생성
	 * */
	private void setYesNoView(String szMessage, GoWithClickEventListener onClick)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.popup_gowith_receive);
		this.m_MsgText = (TextView)findViewById(R.id.popup_gowith_receive_msg);
		this.m_MsgText.setText("" + szMessage);

		this.m_YesButton = (ImageButton)findViewById(R.id.popup_gowith_receive_accept);

		//수락 버튼 처리
		this.m_YesButton.setOnClickListener(this);
		this.m_YesButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				
				int nAction = event.getAction();
				ImageButton targetView = (ImageButton)view;

				if(nAction == MotionEvent.ACTION_UP){
			    	targetView.setBackgroundResource(R.drawable.icon_accept_n);		    	
			    }
			    else if(nAction == MotionEvent.ACTION_DOWN ){
			    	targetView.setBackgroundResource(R.drawable.icon_accept_s);
			    }
			    else{
			    	targetView.setBackgroundResource(R.drawable.icon_accept_n);
			    }
				
				return false;
			}

		});

		this.m_NoButton = (ImageButton)findViewById(R.id.popup_gowith_receive_rejection);

		//거부 버튼 처리
		this.m_NoButton.setOnClickListener(this);

		this.m_NoButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int nAction = event.getAction();
				ImageButton targetView = (ImageButton)view;

				if(nAction == MotionEvent.ACTION_UP){
			    	targetView.setBackgroundResource(R.drawable.icon_rejection_n);		    	
			    }
			    else if(nAction == MotionEvent.ACTION_DOWN ){
			    	targetView.setBackgroundResource(R.drawable.icon_rejection_s);
			    }
			    else{
			    	targetView.setBackgroundResource(R.drawable.icon_rejection_n);
			    }
				
				return false;
			}

		});
		
		this.m_OnClick = onClick;
	}

	@Override
	public void onClick(View view) {
		// The ids cover the buttons of both layouts. Only the buttons of the layout in use exist,
		// so each dialog can reach only its own cases.
		switch(view.getId()){
			case R.id.popup_gowith_request_ok: //확인 버튼
				if(this.m_OnClick != null) {
					this.m_OnClick.onOK();
				}
				// This dismiss() is the override below, so a click yields the button callback
				// first and then onDismiss.
				dismiss();
				break;

			case R.id.popup_gowith_receive_accept: //수락 버튼
				if(this.m_OnClick != null){
					this.m_OnClick.onAccept();
				}
				dismiss();
				break;

			case R.id.popup_gowith_receive_rejection: //거부 버튼
				if(this.m_OnClick != null){
					this.m_OnClick.onReject();
				}
				dismiss();
				break;
		}
	}
	
	@Override
	public void dismiss() {
		
		// Runs on every call, even if the dialog is already closed, so calling dismiss twice
		// reports onDismiss twice.
		if(this.m_OnClick != null) {
			this.m_OnClick.onDismiss();
		}
		
		super.dismiss();
	}

}
