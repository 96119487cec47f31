/*
 * Binds the GoWith main screen to the host's Handler. Its only action is in onCreate: after
 * storing the shared application object, it posts HANDLER_CALL_GOWITH_SEND to that handler, and
 * clicks are ignored.
 */
package dalmelio.golfking.Views;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Define.DefineGoWith;

public class ViewGoWithMain implements View.OnClickListener {

	private View m_View = null;
	private Context m_Context = null;
	private ShareApplication m_Share = null;

	private Handler m_Handle = null;

	public ViewGoWithMain(Context context, Handler handlemassage, View view) {
		m_View = view;
		m_Context = context;
		m_Handle = handlemassage;
	}

	public void onCreate(int cx, int cy, ShareApplication shareApp) {
		m_Share = shareApp;

		m_Handle.sendEmptyMessage(DefineGoWith.HANDLER_CALL_GOWITH_SEND);
	}

	@Override
	public void onClick(View v) {
	}
}
