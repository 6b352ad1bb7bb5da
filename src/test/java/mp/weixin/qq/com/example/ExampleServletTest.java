package mp.weixin.qq.com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleServletTest {
	private static Server server;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		server = ExampleServlet.start(0, "mytoken");
		url = "http://127.0.0.1:"
				+ ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String call(String query, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url + query)
				.openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/xml");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(c.getInputStream().readAllBytes(),
				StandardCharsets.UTF_8);
	}

	private static String message(String type, String body) {
		return "<xml><ToUserName><![CDATA[gh_account]]></ToUserName><FromUserName><![CDATA[user1]]></FromUserName>"
				+ "<CreateTime>1</CreateTime><MsgType><![CDATA[" + type
				+ "]]></MsgType>" + body + "<MsgId>1</MsgId></xml>";
	}

	@Test
	public void getIsCheckedAgainstTheToken() throws Exception {
		// sha1 of "1700000000", "42" and "mytoken", sorted and joined
		String query = "?timestamp=1700000000&nonce=42&echostr=hello&signature=";
		assertEquals("hello", call(query
				+ "13210e9f87bf788dfd200113f50989cf5f006ba6", null));
		assertEquals("not valide request format!", call(query
				+ "13210e9f87bf788dfd200113f50989cf5f006ba7", null));
	}

	@Test
	public void postedMessagesAreAnsweredToTheSender() throws Exception {
		String reply = call("", message("text", "<Content><![CDATA[你好]]></Content>"));
		assertTrue(reply, reply.startsWith("<xml><ToUserName><![CDATA[user1]]></ToUserName>"
				+ "<FromUserName><![CDATA[gh_account]]></FromUserName>"));
		assertTrue(reply, reply.endsWith("<MsgType><![CDATA[text]]></MsgType>"
				+ "<Content><![CDATA[你好]]></Content><FuncFlag>0</FuncFlag></xml>"));

		reply = call("", message("location",
				"<Location_X>23.1</Location_X><Location_Y>113.2</Location_Y><Scale>20</Scale><Label>here</Label>"));
		assertTrue(reply, reply.contains("<Content><![CDATA[location]]></Content>"));

		assertEquals("", call("", ""));
	}
}
