/*
 * Single shared store for GoWith state, reached through getInstance. It holds the viewing screen's
 * handler and popup, a pending request's name, phone number and message, the last GPS and network
 * locations, a location-authorisation flag, a popup history queue and up to three other people's
 * positions. setGoWithPosition records or refreshes a person by phone number, and
 * getGowithPosition returns those positions behind the caller's own. onDestory empties the
 * collections and drops the instance, so the next getInstance builds a new one.
 */
package dalmelio.golfking.GoWith;

import android.location.Location;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import dalmelio.golfking.Popup.Popup;

public class GoWithDataManager
{
	/**
	 * Read by GoWithUtil as the key argument to AesCrypto.encrypt.
	 */
	public final static String m_CryptoSeed = "CRYPTO_SEED_HERE";
	
	private static GoWithDataManager m_Instance = null;
	private boolean m_bLocationAuth = false;
	private ArrayList<GoWithPos> m_GoWithList = null;	
	private Handler m_hViewActivity;
	private String m_szRequestDisplayName;
	private String m_szRequestPhoneNumber;
	private String m_szRequestMessage;	
	
	private Location m_LocGps;
	private Location m_LocNetwork;
		
	private Popup m_ViewActivityPopup;
	private Popup m_GoWithPopup;
	
	private Queue<PopupHistory> m_PopupQueue;
		
	private GoWithDataManager()
	{		
		m_hViewActivity = null;
		m_szRequestDisplayName = null;
		m_szRequestPhoneNumber = null;
		m_szRequestMessage = null;

		m_LocGps = null;
		m_LocNetwork = null;
		
		m_ViewActivityPopup = null;
		m_GoWithPopup = null;
		
		m_GoWithList = new ArrayList<GoWithPos>();
		m_bLocationAuth = false;
		
		m_PopupQueue = new LinkedList<PopupHistory>();
	}
	
	static public GoWithDataManager getInstance()
	{
		if(m_Instance == null)
		{
			m_Instance = new GoWithDataManager();
		}
		
		return m_Instance;
	}
	
	/**
	 * Afterwards this object's list and queue are null. setGoWithPosition recreates the list, but
	 * getPopupHistoryManager returns null.
	 */
	public void onDestory()
	{		
		if(m_GoWithList != null)
		{
			m_GoWithList.removeAll(m_GoWithList);
			m_GoWithList = null;
		}
		
		if(m_PopupQueue != null)
		{
			m_PopupQueue.clear();
			m_PopupQueue = null;
		}		
		
		m_Instance = null;
	}
	
	public Queue<PopupHistory> getPopupHistoryManager()
	{
		return m_PopupQueue;
	}
	
	public boolean isLocationAuth()
	{
		return m_bLocationAuth;
	}
	
	public void setLocationAuth(boolean bSet)
	{
		m_bLocationAuth = bSet;
	}
	
	public void setViewActivityHandler(Handler handle)
	{
		m_hViewActivity = handle;
	}
	
	public void setMessageDisplayName(String name)
	{
		m_szRequestDisplayName = name;
	}
	
	public void setMessagePhoneNumber(String phone)
	{
		m_szRequestPhoneNumber = phone;
	}
	
	public void setMessage(String message)
	{
		m_szRequestMessage = message;
	}
	
	public Handler getViewActivityHandler()
	{
		return m_hViewActivity;
	}
	
	public String getMessageDisplayName()
	{
		return m_szRequestDisplayName;	
	}
	
	public String getMessagePhoneNumber()
	{
		return m_szRequestPhoneNumber;	
	}
	
	public String getMessage()
	{
		return m_szRequestMessage;	
	}
	
	/**
	 * Entries are keyed by phone number. A null number is ignored and a null name becomes the
	 * number. A match gets new coordinates and time in place, keeping its slot and its old name.
	 */
	public void setGoWithPosition(String szDisplayName, String szPhoneNumber, float fLon, float fLat)
	{
		if(m_GoWithList == null) m_GoWithList = new ArrayList<GoWithPos>();
		if(szPhoneNumber == null) return;
		if(szDisplayName == null) szDisplayName = szPhoneNumber;

		Calendar calendar = Calendar.getInstance();
		// The MMddHHmm stamp is parsed as an int, so the month's leading zero is dropped and the
		// last four digits hold hour and minute, e.g. ...1430 for 14:30.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmm");
		String szDate = format.format(calendar.getTime());
		
		boolean bFind = false;
		
		// The loop does not stop at the first match, so every entry with this number is updated.
		for(int i = 0; i < m_GoWithList.size(); i++)
		{
			GoWithPos pos = m_GoWithList.get(i);
			if(pos.m_szPhoneNumber.equals(szPhoneNumber))
			{
				bFind = true;
				pos.m_bUsed = true;
				pos.m_fLat = fLat;
				pos.m_fLon = fLon;
				pos.m_iReceiveTime = Integer.parseInt(szDate);
			}
		}
		
		if(bFind == false)
		{
			GoWithPos pos = new GoWithPos();
			pos.m_bUsed = true;
			pos.m_szDisplayName = szDisplayName;
			pos.m_szPhoneNumber = szPhoneNumber;			
			pos.m_fLat = fLat;
			pos.m_fLon = fLon;
			pos.m_iReceiveTime = Integer.parseInt(szDate);			
			// New entries go to the front. Adding a fourth entry removes index 3, the
			// earliest-added of those kept.
			m_GoWithList.add(0, pos);	
			
			// 최대 3개만 보여주기
			if(3 < m_GoWithList.size())
			{
				m_GoWithList.remove(3);
			}
		}				
	}
	
	/**
	 * The array is one longer than the list. Slot 0 is a new entry for the user with a fixed name,
	 * no phone number and the current stamp. Later slots hold the stored objects themselves, so
	 * edits to them change the list.
	 */
	public GoWithPos[] getGowithPosition(float fUserLon, float fUserLat)
	{	
		GoWithPos posArray[] = new GoWithPos[m_GoWithList.size() + 1];
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmm");
		String szDate = format.format(calendar.getTime());
		
		posArray[0] = new GoWithPos();
		posArray[0].m_bUsed = true;
		posArray[0].m_szDisplayName = "나";
		posArray[0].m_fLat = fUserLat;
		posArray[0].m_fLon = fUserLon;
		posArray[0].m_iReceiveTime = Integer.parseInt(szDate);		
		
		for(int i = 0; i < m_GoWithList.size(); i++)
		{
			posArray[i+1] = m_GoWithList.get(i);
		}
		
		return posArray;
	}
	
	public void clearGowithPosition()
	{
		if(m_GoWithList != null)
		{
			m_GoWithList.removeAll(m_GoWithList);
		}
	}
	
	// last known location
	public Location getLastKnowGpsLocation()
	{
		return m_LocGps;
	}
	
	public void setLastKnowGpsLocation(Location location)
	{
		 m_LocGps = location;
	}
	
	public Location getLastKnowNetworkLocation()
	{
		return m_LocNetwork;
	}
	
	public void setLastKnowNetworkLocation(Location location)
	{
		 m_LocNetwork = location;
	}
	
	// Popup Activity
	public void setViewActivityPopup(Popup popup)
	{
		m_ViewActivityPopup = popup;
	}	
	
	/**
	 * Closes the registered popup but leaves the reference set.
	 */
	public void clearViewActivityPopup()
	{
		if(m_ViewActivityPopup != null)
		{
			m_ViewActivityPopup.call_closePopup();
		}		
	}
	public void clearGoWithActivityPopup()
	{
		if(m_GoWithPopup != null)
		{
			m_GoWithPopup.call_closePopup();
		}
	}
	
	public void clearAllActivityPopup()
	{
		clearViewActivityPopup();
		clearGoWithActivityPopup();
	}
}
