package mp.weixin.qq.com.example;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mp.weixin.qq.com.MmMsg;
import mp.weixin.qq.com.TextMsg;
import mp.weixin.qq.com.Weixin;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The README's example: a servlet that checks the platform's GET and answers each POSTed message
 * with a text back to its sender, on embedded Jetty. Arguments: port and token.
 */
@SuppressWarnings("serial")
public class ExampleServlet extends HttpServlet {
	private final String token;

	public ExampleServlet(String token) {
		this.token = token;
	}

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) {
		Weixin.checkSign(request, response, token);
	}

	/**
	 * The reply's content is the received text for a text message, else the received MsgType.
	 */
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		MmMsg msg;
		try {
			msg = Weixin.pullMsg(request);
		} catch (Exception e) {
			throw new IOException(e);
		}
		MmMsg reply = null;
		if (msg != null) {
			String content = msg instanceof TextMsg ? ((TextMsg) msg)
					.getContent() : msg.getMsgType();
			reply = new TextMsg(msg.getFromUserName(), msg.getToUserName(),
					content, null, "0");
		}
		Weixin.responseMsg(response, reply);
	}

	/**
	 * Starts the servlet at / on port (0 takes a free one).
	 */
	public static Server start(int port, String token) throws Exception {
		Server server = new Server(port);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new ExampleServlet(token)), "/");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("listening on http://localhost:" + args[0] + "/");
		server.join();
	}
}
