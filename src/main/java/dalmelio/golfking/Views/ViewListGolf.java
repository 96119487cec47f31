/*
 * Shows the golf course list for one search order and sets the screen's title image to match it.
 * onCreate finds the list, the title and the home and initial-search buttons, whose clicks only
 * post Define messages to the host Handler. setSearchList asks the shared GolfDataManager to run a
 * query and updates the title from getGolfTitleData for the location or chosung orders. It then
 * binds a new AdapterGolfInfo over the manager's current list. The keyword held here is only
 * stored and returned for callers; nothing in this class reads it.
 */
package dalmelio.golfking.Views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import dalmelio.golfking.Adapter.AdapterGolfInfo;
import dalmelio.golfking.Application.ShareApplication;
import dalmelio.golfking.Database.GolfDataManager;
import dalmelio.golfking.Define.Define;
import dalmelio.golfking.R;
import dalmelio.golfking.UI.UIControl;
import dalmelio.golfking.XMLParsing.Golf.GolfData;

public class ViewListGolf implements View.OnClickListener {

	private View m_View = null;
	private Context m_Context = null;
	private ShareApplication m_Share = null;

	private Handler m_Handle = null;

	private ListView m_ListSearch = null;
	private ImageView m_MainText = null;
	private ImageButton m_ImageButton_Home = null;
	private ImageButton m_ImageButton_Chosung = null;

	private AdapterGolfInfo m_ListAdapterGolfInfo = null;
	private String m_Keyword = null;
	private ArrayList<GolfData> golfDataList = null;

	public ViewListGolf(Context context, Handler handlemassage, View view) {
		m_View = view;
		m_Context = context;
		m_Handle = handlemassage;
	}

	public void onCreate(int cx, int cy, ShareApplication shareApp) {
		m_Share = shareApp;
		m_ImageButton_Home = (ImageButton) m_View.findViewById(R.id.ImageView_Home);
		m_ImageButton_Home = UIControl.setButtonImage(m_View, R.id.ImageView_Home, R.drawable.icon_home_n, R.drawable.icon_home_s);
		m_ImageButton_Home.setOnClickListener(this);

		m_ImageButton_Chosung = (ImageButton) m_View.findViewById(R.id.ImageView_Search_Chosung);
		m_ImageButton_Chosung = UIControl.setButtonImage(m_View, R.id.ImageView_Search_Chosung, R.drawable.btn_initialsearch_n, R.drawable.btn_initialsearch_s);
		m_ImageButton_Chosung.setOnClickListener(this);

		m_MainText = (ImageView) m_View.findViewById(R.id.ImageView_Title);
		m_ListSearch = (ListView) m_View.findViewById(R.id.listView_Golf);
	}

	@Override
	public void onClick(View v) {
		// Neither case changes this view; the host handler acts on the message.
		switch (v.getId()) {
			case R.id.ImageView_Home :
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_MOVE_HOME);
				break;
			case R.id.ImageView_Search_Chosung :
				m_Handle.sendEmptyMessage(Define.HANDLER_CALL_MOVE_CHOSUNG);
				break;
		}
	}

	/**
	 * Maps each of nine region constants to its title drawable. A null or unmatched string leaves
	 * the current background unchanged.
	 */
	private void setLocationTitle(String strTitle, ImageView imgTitle){
		if ( strTitle != null) {
			if(strTitle.equals(Define.LOCATION_SEOUL)){
				imgTitle.setBackgroundResource(R.drawable.text_area_01);
			} else if(strTitle.equals(Define.LOCATION_CHUNGNAM)){
				imgTitle.setBackgroundResource(R.drawable.text_area_02);
			} else if(strTitle.equals(Define.LOCATION_CHUNGBUK)){
				imgTitle.setBackgroundResource(R.drawable.text_area_03);
			} else if(strTitle.equals(Define.LOCATION_KANGWON)){
				imgTitle.setBackgroundResource(R.drawable.text_area_04);
			} else if(strTitle.equals(Define.LOCATION_KYUNGBUK)){
				imgTitle.setBackgroundResource(R.drawable.text_area_05);
			} else if(strTitle.equals(Define.LOCATION_KYUNGNAM)){
				imgTitle.setBackgroundResource(R.drawable.text_area_06);
			} else if(strTitle.equals(Define.LOCATION_JEOLIABUK)){
				imgTitle.setBackgroundResource(R.drawable.text_area_07);
			} else if(strTitle.equals(Define.LOCATION_JEOLIANAM)){
				imgTitle.setBackgroundResource(R.drawable.text_area_08);
			} else if(strTitle.equals(Define.LOCATION_JEJU)){
				imgTitle.setBackgroundResource(R.drawable.text_area_09);
			}
		}
	}

	/**
	 * Uses the same scheme for initials: fourteen consonant constants plus CHOSUNG_ETC map in
	 * order to title tiles 01 to 15, and anything else keeps the current title.
	 */
	private void setChosungTitle(String strTitle, ImageView imgTitle){
		if ( strTitle != null) {
			if(strTitle.equals(Define.CHOSUNG_GA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_01);
			} else if(strTitle.equals(Define.CHOSUNG_NA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_02);
			} else if(strTitle.equals(Define.CHOSUNG_DA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_03);
			} else if(strTitle.equals(Define.CHOSUNG_RA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_04);
			} else if(strTitle.equals(Define.CHOSUNG_MA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_05);
			} else if(strTitle.equals(Define.CHOSUNG_BA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_06);
			} else if(strTitle.equals(Define.CHOSUNG_SA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_07);
			} else if(strTitle.equals(Define.CHOSUNG_A)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_08);
			} else if(strTitle.equals(Define.CHOSUNG_JA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_09);
			} else if(strTitle.equals(Define.CHOSUNG_CHA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_10);
			} else if(strTitle.equals(Define.CHOSUNG_KA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_11);
			} else if(strTitle.equals(Define.CHOSUNG_TA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_12);
			} else if(strTitle.equals(Define.CHOSUNG_PA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_13);
			}else if(strTitle.equals(Define.CHOSUNG_HA)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_14);
			}else if(strTitle.equals(Define.CHOSUNG_ETC)){
				imgTitle.setBackgroundResource(R.drawable.text_tile_inital_15);
			}
		}
	}

	/**
	 * Needs onCreate to have run first, because it uses m_Share and m_ListSearch. The location order
	 * sets a region title and the chosung order an initial title; any other order leaves the title
	 * as it is.
	 */
	public void setSearchList(int iSearchType, String strFindKeyword){
		ArrayList<GolfData> golfArrayList = null;
		String strGolfInitial = null;

		// The query's return value only decides whether the title is updated; the rows shown come
		// from the no-argument getGolfDataList below.
		golfArrayList = m_Share.getGolfDataManager().getGolfDataList(iSearchType, strFindKeyword);
		if (golfArrayList != null) {
			// This result only gates the title update. Each branch fetches the title again with
			// the same search type instead of reusing this value.
			strGolfInitial = m_Share.getGolfDataManager().getGolfTitleData(iSearchType);
			if(strGolfInitial != null){
				if (iSearchType == GolfDataManager.DATABASE_ORDER_LOCATION){
					setLocationTitle(m_Share.getGolfDataManager().getGolfTitleData(iSearchType),
							m_MainText);
				} else if ( iSearchType == GolfDataManager.DATABASE_ORDER_CHOSUNG) {
					setChosungTitle(m_Share.getGolfDataManager().getGolfTitleData(iSearchType),
							m_MainText);
				}
			}
		}
		// Runs even when the query returned null, so the list is always rebound to whatever the
		// manager currently holds.
		golfDataList = m_Share.getGolfDataManager().getGolfDataList();
		// A new adapter is built on every call and receives the same Handler that the buttons post
		// to.
		m_ListAdapterGolfInfo = new AdapterGolfInfo( m_Context, m_Handle
							, R.layout.list_golf_adapter, golfDataList);
		m_ListSearch.setAdapter(m_ListAdapterGolfInfo);
	}

	/**
	 * Stored for the caller only; setSearchList takes its keyword as an argument instead.
	 */
	public void setKeyword(String strKeyword){
		m_Keyword = strKeyword;
	}

	public String getKeyword(){
		return m_Keyword;
	}
}
