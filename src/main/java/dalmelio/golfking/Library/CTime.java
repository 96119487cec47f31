/*
 * Date and time helpers built on one Calendar snapshot taken in the constructor, so "current"
 * values reflect that moment and not the time of each call. The getAfter helpers move that shared
 * calendar for good, which shifts every later read, while afterTimeDate works on a clone. Dates
 * come out as yyyyMMdd numbers or as zero-padded strings with a separator the caller gives. The
 * navigation helpers add a duration in seconds to the snapshot's clock.
 */
package dalmelio.golfking.Library;

import android.net.ParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CTime {
	
	 /**
	  * Integer flags that getNaviTimeAMPM returns in place of a boolean.
	  */
	 private int TRUE = 1;
	 private int FALSE = 0;
	 private Calendar m_calendar;
	 
	 public CTime() 
	 {
		 m_calendar = Calendar.getInstance();
	 }
	 private int getCurYear()
	 {
		 return m_calendar.get(Calendar.YEAR);
	 }
	 
	 private int getCurMonth()
	 {
		 // Calendar months run 0 to 11, so one is added to give 1 to 12.
		 return m_calendar.get(Calendar.MONTH)+1;
	 }
	 
	 private int getCurDay()
	 {
		 return m_calendar.get(Calendar.DATE);
	 }
	 
	 private int getHour()
	 {
		 return m_calendar.get(Calendar.HOUR_OF_DAY);
	 }
	 
	 private int getAfterYear(int nAfterYear)
	 {
		 // add changes m_calendar itself, so every later read in this object sees the moved date.
		 m_calendar.add(Calendar.YEAR, nAfterYear);
		 return m_calendar.get(Calendar.YEAR);
	 }
	 
	 private int getAfterMonth(int nAfterMonth)
	 {
		 m_calendar.add(Calendar.MONTH, nAfterMonth);
		 return m_calendar.get(Calendar.MONTH)+1;
	 }
	 
	 private int getAfterDay(int nAfterDay)
	 {
		 m_calendar.add(Calendar.DAY_OF_MONTH, nAfterDay);
		 return m_calendar.get(Calendar.DATE);
	 }
	 
	 private int getMinute()
	 {
		 return m_calendar.get(Calendar.MINUTE);
	 }
	 
	 private int getSecond()
	 {
		 return m_calendar.get(Calendar.SECOND);
	 }
	 
	 public long afterTimeDate(int nDay)
	 {
		 // Working on a clone leaves the shared snapshot unchanged.
		 Calendar calendar = (Calendar)m_calendar.clone();
		 calendar.add(Calendar.DATE, nDay);
		 // Packs the date as year*10000 + month*100 + day, so month 3, day 7 ends in 0307;
		 // getDateAfter slices this layout by position, which needs a four-digit year.
		 long nResultTime = (long)calendar.get(Calendar.YEAR)*10000 + (long)(calendar.get(Calendar.MONTH)+1)*100 + (long)calendar.get(Calendar.DATE);
		 return nResultTime;
	 }
	 
	 public String getMonthDate(String strDivision)
	 {	
		int month = getCurMonth();
	 	int day = getCurDay();
	 	String Date = String.format("%02d", month);
	 	Date += strDivision;
	 	return Date += String.format("%02d", day);
	 }
	 
	 public String getMonthDate(String strDivision, int nPlusDate)
	 {	
		// Same MM, division, dd text as getDateAfter, whose shift rolls over the month.
		return getDateAfter(nPlusDate, strDivision);
	 }
	 public String getDate(String strDivision)
	 {	
		 int year = getCurYear();
		 int month = getCurMonth();
		 int day = getCurDay();
		 String Date = String.format("%04d", year);
		 Date +=strDivision;
		 Date += String.format("%02d", month);
		 Date += strDivision;
		 return Date += String.format("%02d", day);
	 }
	 
	 public String getDateDiv(String strDate, String strDiv)
	 {
		 // strDate must hold at least eight characters in yyyyMMdd order, or substring throws
		 // StringIndexOutOfBoundsException.
		 String year = strDate.substring(0, 4);
		 String month = strDate.substring(4, 6);
		 String day = strDate.substring(6, 8);
		 String dateDiv = "";
		 dateDiv = year + strDiv + month + strDiv + day; 
		 
		return dateDiv;
	 }
	 
	 public String getDateAfter(int nDay, String strDiv)
	 {
		 long result = 0;
		 result = afterTimeDate(nDay);
		 String strResult = Long.toString(result);
		 // Characters 4 to 6 and 6 to 8 of the packed number are the month and the day.
		 return strResult.substring(4,6) + strDiv + strResult.substring(6,8);
	 }
	 
	 public String getDateBefore(int iDay, String strDate)
	 {
		 StringBuffer sbDate = new StringBuffer();
		 // This local shadows the field, so the object's snapshot stays as it was. A negative iDay
		 // moves the date earlier, a positive one later, and the output is yyyy/MM/dd with zero
		 // padding added by hand.
		 Calendar m_calendar = CalendarFromStringSimple(strDate);
		 m_calendar.add(Calendar.DATE, iDay);
		 int nYear = m_calendar.get(Calendar.YEAR);
		 int nMonth = m_calendar.get(Calendar.MONTH);
		 nMonth += 1;
		 int nDay = m_calendar.get(Calendar.DATE);
		     
		 String strDiv = "/";
			 
		 sbDate.append(nYear);
		 sbDate.append(strDiv);
			 
		 if(nMonth<10)
		 {
			 sbDate.append("0");
		 }
		 sbDate.append(nMonth);
			 
		 sbDate.append(strDiv);
		 if(nDay<10)
		 {
			 sbDate.append("0");
		 }
		 sbDate.append(nDay);
		 return sbDate.toString();
	 }
		 
	public static String StringFromCalendar(Calendar cal)
	{
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    return formatter.format(cal.getTime());
	}
	
	public static Calendar CalendarFromStringSimple(String date)
	{
	    Calendar cal = Calendar.getInstance();
	    try {
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	        // formatter.parse throws java.text.ParseException, which this inner catch takes. The
	        // calendar then keeps the current time, so unparseable text quietly yields today.
	        try {
				cal.setTime(formatter.parse(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return cal;
	}
		 
	public int getNaviTimeAMPM(int nNaviTime){
		// nNaviTime is in seconds, and only whole hours are added to the snapshot hour, wrapped at
		// 24, with minutes ignored. For example, 7200 seconds at hour 23 gives hour 1 and returns
		// TRUE.
		int iHour = nNaviTime/3600;
		int bAM = FALSE;
		int nHourNow = getHour();
		iHour = (iHour + nHourNow) % 24;
		if(iHour>=12)bAM=FALSE;
		else bAM = TRUE;
		return bAM;
	}

	public char[] getNaviTime(int nNaviTime){
		// For example, 5400 seconds at 10:50 makes 1 hour 30 minutes, then 11 and 80, then a carry
		// to 12 and 20. The hour 12 becomes 0, so the chars are "0020".
		int iHour = nNaviTime/3600;
		int iMinute = (nNaviTime/60) % 60;
		int nHourNow = getHour();
		int nMinuteNow = getMinute();
		iHour+=nHourNow;
		iMinute+=nMinuteNow;
		iHour+=iMinute/60;
		iMinute = iMinute%60;
		
		iHour = iHour%12;
		StringBuffer strBuf = new StringBuffer(String.format("%02d",iHour));
		strBuf.append(String.format("%02d",iMinute));
		return strBuf.toString().toCharArray();
	}
	
	public char[] getNaviSectionTime(int nNaviTime){
		// Unlike getNaviTime, the input here is minutes and no clock is added, so 125 gives
		// "0205"; 100 hours or more give more than four digits.
		int iHour = nNaviTime/60;
		int iMinute = nNaviTime%60;
		
		StringBuffer strBuf = new StringBuffer(String.format("%02d",iHour));
		strBuf.append(String.format("%02d",iMinute));
		return strBuf.toString().toCharArray();
	}
	
	/**
	 * After this, every method that reads m_calendar throws NullPointerException.
	 */
	public void Destory() {
		m_calendar = null;
	}
}
