/*
 * Plain record of a phone number, a message and an integer popup type, queued by
 * GoWithDataManager.
 */
package dalmelio.golfking.GoWith;

public class PopupHistory
{
	public String  szPhoneNumber = null;
	public String  szMessage = null;
	public int 	   iPopupType = 0;
}
