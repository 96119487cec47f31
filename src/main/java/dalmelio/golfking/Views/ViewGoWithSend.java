/*
 * Runs the GoWith send form: the user types a mobile number or picks a contact, then taps the
 * location-send button. Each tap posts a DefineGoWith message to the host Handler, and only the
 * send tap first validates the field. The host reads the accepted recipient back through
 * getSendPhoneNumber and getDisplayName. onCreate must run before the other methods, since it
 * finds the widgets and resets the stored contact.
 */
package dalmelio.golfking.Views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.DefineGoWith;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;

public class ViewGoWithSend implements View.OnClickListener {
	private View m_View = null;
	private Context m_Context = null;
	private ShareApplication m_Share = null;

	private EditText m_Edit_PhoneNumber			= null;
	private ImageButton m_Image_Contacts		= null;
	private ImageButton m_Image_Loc_Send		= null;
	private ImageButton m_ImageButton_Home		= null;

	private Handler m_Handle = null;

	/**
	 * Holds the last contact or accepted number; each validation clears it, and only a successful
	 * one sets it again.
	 */
	private String m_szDisplayName = null;
	private String m_szPhoneNumber = null;

	public ViewGoWithSend(Context context, Handler handlemassage, View view) {
		m_View = view;
		m_Context = context;
		m_Handle = handlemassage;
	}

	public void onCreate(int cx, int cy, ShareApplication shareApp) {
		m_Share = shareApp;
		m_Edit_PhoneNumber = (EditText) m_View.findViewById(R.id.ImageView_Gowith_Send_Edit);
		m_Image_Contacts = (ImageButton) m_View.findViewById(R.id.ImageView_Gowith_Send_Contacts);
		m_Image_Loc_Send = (ImageButton) m_View.findViewById(R.id.ImageView_Gowith_Send_LocSend);

		m_Image_Contacts = UIControl.setButtonImage(m_View, R.id.ImageView_Gowith_Send_Contacts, R.drawable.icon_address_n, R.drawable.icon_address_s);
		m_Image_Loc_Send = UIControl.setButtonImage(m_View, R.id.ImageView_Gowith_Send_LocSend, R.drawable.icon_location_n, R.drawable.icon_location_s);

		m_ImageButton_Home = (ImageButton) m_View.findViewById(R.id.ImageView_Home);
		m_ImageButton_Home = UIControl.setButtonImage(m_View, R.id.ImageView_Home, R.drawable.icon_home_n, R.drawable.icon_home_s);
		m_ImageButton_Home.setOnClickListener(this);

		// Taps on the text field match no case in onClick and do nothing.
		m_Edit_PhoneNumber.setOnClickListener(this);
		m_Image_Contacts.setOnClickListener(this);
		m_Image_Loc_Send.setOnClickListener(this);

		m_szDisplayName	= null;
		m_szPhoneNumber	= null;
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			case R.id.ImageView_Home :
				m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_CLEAR_GOWITH_HOME);
				break;
			case R.id.ImageView_Gowith_Send_Contacts :
				m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_CALL_GOWITH_CONTACT);
				break;
			case R.id.ImageView_Gowith_Send_LocSend :
				// On success the field is emptied, but m_szPhoneNumber and m_szDisplayName keep
				// the accepted recipient for whatever handles HANDLER_REQ_GOWITH_NUMBER.
				String szSend = m_Edit_PhoneNumber.getText().toString();
				if ( !checkPossibilitySMS(szSend) ) {
					m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_ERROR_GOWITH_NUMBER);
				} else {
					m_Edit_PhoneNumber.setText("");
					m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_REQ_GOWITH_NUMBER);
				}
				break;
		}
	}

	public boolean setContactMessage(String szDisplayName, String szPhoneNumber) {
		// A null number is rejected without touching the stored contact or the field.
		if ( szPhoneNumber == null )
			return false;

		m_szDisplayName = szDisplayName;
		m_szPhoneNumber = szPhoneNumber;

		if ( m_szDisplayName == null )
			m_Edit_PhoneNumber.setText(m_szPhoneNumber);
		else
			m_Edit_PhoneNumber.setText(m_szDisplayName +"(" +m_szPhoneNumber +")");

		return true;
	}

	private boolean checkPossibilitySMS(String szNumber) {
		if ( szNumber == null ) {
			return false;
		} else {
			// The previous contact is copied aside because both fields are cleared before
			// checking, so any failed check leaves them null.
			String szOrignalName = m_szDisplayName;
			String szOrignalPhone = m_szPhoneNumber;

			szNumber = szNumber.trim();

			m_szDisplayName = null;
			m_szPhoneNumber = null;

			// A "name(number)" text is checked as a contact whatever its length.
			if ( szNumber.length() != 11 && szNumber.length() != 10 || szNumber.endsWith(")") ) {
				if ( szOrignalName != null ) {
					if ( szNumber.equals( szOrignalName +"(" +szOrignalPhone +")" ) ) {
						m_szDisplayName = szOrignalName;
						m_szPhoneNumber = szOrignalPhone;
						return true;
					}
				}
				return false;
			} else {
				// Only ten or eleven digits pass; a space or a dash fails, for example
				// "010-1234567".
				for ( int iCnt = 0; iCnt < szNumber.length(); iCnt++ ) {
					if ( !Character.isDigit( szNumber.charAt(iCnt) ) ) {
						return false;
					}
				}

				// The length is at least 10 here, so substring(0, 3) stays in range. "01012345678"
				// passes with prefix 010, while "0212345678" fails.
				String szTemp = szNumber.substring( 0, 3 );
				if ( !szTemp.equals("010") && !szTemp.equals("011") && !szTemp.equals("016")
						&& !szTemp.equals("017") && !szTemp.equals("019") ) {
					return false;
				}

				// A typed number that is accepted drops any contact name, so getDisplayName then
				// returns the number.
				m_szPhoneNumber = szNumber;
			}
		}
		return true;
	}

	public String getSendPhoneNumber() {
		return m_szPhoneNumber;
	}

	public String getDisplayName() {
		if ( m_szDisplayName == null )
			return m_szPhoneNumber;
		else
			return m_szDisplayName;
	}

	/**
	 * Only hides the soft keyboard for the phone field's window; the text in the field is left as
	 * it is.
	 */
	public void clearInput() {
		InputMethodManager imm = (InputMethodManager) m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_Edit_PhoneNumber.getWindowToken(),0);
	}
}
