/*
 * Mutable record of one shared position: name, phone number, coordinates and MMddHHmm receive
 * time.
 */
package dalmelio.golfking.GoWith;

public class GoWithPos
{
	public boolean m_bUsed = false;
	public int 	   m_iReceiveTime = 0;
	public String  m_szDisplayName = null;
	public String  m_szPhoneNumber = null;
	public float   m_fLon = 0;
	public float   m_fLat = 0;
}
