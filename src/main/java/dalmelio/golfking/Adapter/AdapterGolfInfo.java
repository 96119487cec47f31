/*
 * Binds a list of GolfData rows to row views inflated from the given layout, showing each name and
 * two link icons whose open or closed image depends on whether the row's mobile web address or app
 * link is non-null. Tapping an open icon starts a view intent for that address. Tapping the detail
 * button stores the row's name as a keyword and sends HANDLER_CALL_DETAIL_INFO to the supplied
 * handler, whose owner then reads getKeyword. The keyword and the detail flag are static, so every
 * adapter instance shares them.
 */
package dalmelio.golfking.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dalmelio.golfking.Define.Define;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;
import dalmelio.golfking.XMLParsing.Golf.GolfData;

public class AdapterGolfInfo extends BaseAdapter
{
	private int 						m_nLayout		= 0;
	private Context 					m_Context		= null;
	private Handler						m_handle		= null;
	private LayoutInflater 				m_inflater		= null;
	private ArrayList<GolfData>			m_GolfList	= null;
	/**
	 * Holds the detail button of whichever row getView bound last, because each call overwrites
	 * it; getDetailInfoBtn returns only that one button.
	 */
	private ImageButton					m_detailInfo	= null;
	/**
	 * The keyword is replaced only while m_bDetailClick is false, so after the first detail tap
	 * later taps keep the first name until something calls setDetailClick(false).
	 */
	private static String				m_Keyword		= null;
	private static boolean				m_bDetailClick	= false;
	
	public AdapterGolfInfo(Context context, Handler handle, int layout, ArrayList<GolfData> list) 
	{
		m_GolfList = list;
		m_nLayout=layout;
		m_Context = context;
		m_handle = handle;
		m_inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() 
	{
		return m_GolfList.size();
	}

	public GolfData getItem(int position)
	{
		return m_GolfList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Copied into a final local so the click listeners below can capture it; each listener
		// looks its row up again when clicked rather than holding the GolfData.
		final int nPosition 		= position;

		// A recycled row is reused when one is passed in, so every branch below must reset both
		// icon images and listeners, or a reused row would keep a previous row's handler.
		if (convertView == null){
			convertView = m_inflater.inflate(m_nLayout, parent, false);
		}
		
		TextView  textView 			= (TextView) convertView.findViewById(R.id.TextView_ListString);
		textView.setText(m_GolfList.get(position).getName());

	    ImageView mobileWeb 		= (ImageView) convertView.findViewById(R.id.ImageView_Mobile_Web);
		ImageView appLink			= (ImageView) convertView.findViewById(R.id.ImageView_App_Link);
		m_detailInfo 				= (ImageButton) convertView.findViewById(R.id.ImageView_Golf_Detail_Info);

		// Replaces the button found just above with the one UIControl returns after giving it its
		// two state images.
		m_detailInfo = UIControl.setButtonImage(convertView,
									                   R.id.ImageView_Golf_Detail_Info, 
									                   R.drawable.icon_golfinfo_n, 
									                   R.drawable.icon_golfinfo_s);
		String strMobileWeb = m_GolfList.get(nPosition).getMobileWebURL();
		if(strMobileWeb != null)
		{	
	    	
	    	mobileWeb.setBackgroundResource(R.drawable.dis_mobileweb_open);
			
	    	mobileWeb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String MobileWeb = m_GolfList.get(nPosition).getMobileWebURL();
					callWebUrl(MobileWeb);
					
				}
			});
	
		}else {
			// Clearing the listener matters for a recycled row that earlier showed an open link.
			mobileWeb.setBackgroundResource(R.drawable.dis_mobileweb_close);
			mobileWeb.setOnClickListener(null);
		}
		
		String strMobileApp = m_GolfList.get(nPosition).getMobileAppLink();
		if(strMobileApp != null)
		{
			appLink.setBackgroundResource(R.drawable.dis_app_open);
			appLink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String MobileApp = m_GolfList.get(nPosition).getMobileAppLink();
					callWebUrl(MobileApp);
				}
			});
		}else {
			appLink.setBackgroundResource(R.drawable.dis_app_clese);
			appLink.setOnClickListener(null);
		}
		
		m_detailInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!m_bDetailClick)
				{
					// 리스트에서 이동했을 경우에만 키워드 저장
					m_Keyword = m_GolfList.get(nPosition).getName();
				}
				
				m_bDetailClick = true;
				
				// 상세 정보 검색 START
				m_handle.sendEmptyMessage(Define.HANDLER_CALL_DETAIL_INFO);
			}
		});
		
		return convertView;
	}

	public ImageButton getDetailInfoBtn()
	{
		return m_detailInfo;
	}
	
	public static String getKeyword()
	{
		return m_Keyword;
	}
	
	public static void setDetailClick(boolean bClick)
	{
		m_bDetailClick = bClick;
	}
	
	public static boolean getDetailClick()
	{
		return m_bDetailClick;
	}
	
	private void callWebUrl(String strUrl)
	{
		Uri uri = Uri.parse("http://" + strUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		m_Context.startActivity(intent);
	}
}
