package dalmelio.golfking.XMLParsing;

import dalmelio.golfking.XMLParsing.Interface.I_XMLParsing;

/**
 * Delegates to one I_XMLParsing at a time; call setInit first, and again after onDestory.
 */
public class XMLParsing
{
	private I_XMLParsing	m_Parsing	= null;

	public static XMLParsing create()
	{
		return new XMLParsing();
	}

	public void setInit(I_XMLParsing XmlParser)
	{
		if (m_Parsing != null) {
			m_Parsing = null;
		}

		m_Parsing = XmlParser;
	}

	public void onDestory()
	{
		// Nothing to destroy when no parser was ever set, as when the app ends before its first download.
		if (m_Parsing != null)
			m_Parsing.onDestory();
		m_Parsing = null;
	}

	public void setParsing()
	{
		m_Parsing.run();
	}

	public void setRegion(String RegionCode)
	{
		m_Parsing.setRegion(RegionCode);
	}
}
