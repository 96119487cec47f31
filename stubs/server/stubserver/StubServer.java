/* Stand-in for the app's golf data server and the weather service's forecast feed, which can't be reached
 * here. It serves, on this machine's loopback, the files of the folder it is given, read again at each
 * request: /mobilegolf/golf_data.xml, /mobilegolf/check_version.xml and /wid/queryDFSRSS.jsp?zone=Z
 * (forecast_Z.xml). The app reaches it through the JVM's http.proxyHost and http.proxyPort, which
 * pointJvmHere() sets, so the addresses in the app's code stay as they are. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer implements HttpHandler
{
	private final File m_Folder;
	private final HttpServer m_Server;

	public StubServer(File folder) throws IOException
	{
		m_Folder = folder;
		m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_Server.createContext("/", this);
		m_Server.start();
	}

	/** Sends every http URL the JVM opens to this server. */
	public void pointJvmHere()
	{
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(m_Server.getAddress().getPort()));
	}

	public void stop()
	{
		m_Server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String strPath = exchange.getRequestURI().getPath();
		String strQuery = exchange.getRequestURI().getQuery();
		File file = null;

		if (strPath.equals("/mobilegolf/golf_data.xml") || strPath.equals("/mobilegolf/check_version.xml"))
			file = new File(m_Folder, strPath.substring("/mobilegolf/".length()));
		else if (strPath.equals("/wid/queryDFSRSS.jsp") && strQuery != null && strQuery.matches("zone=\\d+"))
			file = new File(m_Folder, "forecast_" + strQuery.substring("zone=".length()) + ".xml");

		if (file == null || !file.isFile())
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}

		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
