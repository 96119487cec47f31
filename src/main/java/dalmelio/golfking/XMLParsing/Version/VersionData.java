/*
 * Holds the version string, date and comment read from a version check document, and printLog
 * writes all three to the debug log. Each setter ignores a null argument, so a value set earlier
 * is kept instead of being cleared.
 */
package dalmelio.golfking.XMLParsing.Version;

import android.util.Log;

public class VersionData
{
    private String m_version = null;  
    private String m_date = null, m_comment = null; 
    
	public VersionData()
	{
		m_version = null; 
	    m_date = null; 
	    m_comment = null; 
	}

	/**
	 * Passing null leaves m_date unchanged. setVersion and setComment follow the same rule, so a
	 * field stays null only until its first non-null value arrives.
	 */
	public void setDate(String strDate)
	{
		if(strDate!=null)
		{
		    m_date = strDate;
		}
	}
	public String getDate()
	{
		return m_date;
	}
	public void setVersion(String strVersion)
	{
		if(strVersion!=null)
		{
		    m_version = strVersion;
		}
	}
	public String getVersion()
	{
		return m_version;
	}
	public void setComment(String strComment)
	{
		if(strComment!=null)
		{
		    m_comment = strComment;
		}
	}
	public String getComment()
	{
		return m_comment;
	}
	
	public void printLog()
	{
		Log.i("=DEBUG=","+---------------------------------------------------+");
		Log.i("=DEBUG=","getDate \t\t  : "+getDate());
		Log.i("=DEBUG=","getVersion \t  : "+getVersion());
		Log.i("=DEBUG=","getComment \t  : "+getComment());
		Log.i("=DEBUG=","+---------------------------------------------------+");
	}
}
