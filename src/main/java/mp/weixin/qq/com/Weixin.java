/*
 * Servlet-side entry points for the messaging platform: checkSign answers the verification
 * handshake, pullMsg reads a posted XML body and hands it to parseXML, and responseMsg writes a
 * message's XML back. parseXML turns the root's direct children into a name-to-text map, picks a
 * message subclass from MsgType and fills it from that map, reading Music and Articles children
 * separately. readDocument configures the SAX parser that parseXML uses. Every method is static
 * except the private constructor, and the only shared state is the isShowPullMsg flag and the
 * lazily created instance.
 */
package mp.weixin.qq.com;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Weixin {
	private static Weixin weixinInstance;

	private Weixin() {

	}

	/**
	 * When true, pullMsg prints each raw request body to standard output.
	 */
	public static boolean isShowPullMsg = false;

	/**
	 * 微信验证方法
	 * 
	 * @param request
	 * @param response
	 * @param token
	 */
	public static final boolean checkSign(HttpServletRequest request,
			HttpServletResponse response, String token) {
		String signature = request.getParameter("signature");
		String timestamp = request.getParameter("timestamp");
		String nonce = request.getParameter("nonce");
		String echostr = request.getParameter("echostr");

		// Only the result of sig.checkSignature() decides the reply.
		Signature sig = new Signature(signature, timestamp, nonce, token);

		PrintWriter pw = null;
		boolean flag = false;
		try {
			pw = response.getWriter();
			pw.flush();
			// On success the echostr parameter is echoed back and true is returned; otherwise a
			// fixed error text is written and false is returned. An IOException is printed and
			// also leaves the result false.
			if (sig.checkSignature()) {
				pw.write(echostr);
				flag = true;
			} else {
				pw.write("not valide request format!");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.flush();
				pw.close();
			}
		}
		return flag;

	}

	/**
	 * 获取微信发送过来的XML
	 * 
	 * @param request
	 * @return
	 */
	public static final MmMsg pullMsg(HttpServletRequest request)
			throws Exception {

		BufferedReader bf = null;

		// DEBUG-->
		String name;
		Enumeration<String> paramNames = request.getParameterNames();
		while (paramNames.hasMoreElements()) {
			name = paramNames.nextElement();
		}
		// <-- DEBUG

		StringBuffer sb = new StringBuffer();
		try {
			bf = new BufferedReader(new InputStreamReader(
					request.getInputStream(), "UTF-8"));
			String line = "";
			// readLine drops line terminators and the lines are joined without separators, so a
			// body "<a>\n<b/>" becomes "<a><b/>"; newlines inside text content are lost too.
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
			if (isShowPullMsg) {
				System.out.println("get msg:" + sb.toString());
			}
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					bf = null;
				}
			}
		}
		return Weixin.parseXML(sb.toString());
	}

	/**
	 * 获取当前Weixin类对象
	 * 
	 * @return
	 */
	public static Weixin getInstance() {
		// Creates the instance on the first call and returns the same one afterwards.
		if (weixinInstance == null) {
			weixinInstance = new Weixin();
		}
		return weixinInstance;
	}

	/**
	 * 响应微信方法
	 * 
	 * @param response
	 * @param mmMsg
	 */
	public static final void responseMsg(HttpServletResponse response,
			MmMsg mmMsg) {
		PrintWriter pw = null;
		try {
			// The encoding is set before getWriter, because the servlet API ignores it once a
			// writer has been obtained.
			response.setCharacterEncoding("UTF-8");
			pw = response.getWriter();
			// For a null message the finally block still closes the writer, so the response goes
			// out with an empty body.
			if (mmMsg == null) {
				System.out
						.println("resposneMsg method: mmMsg is null object!");
				return;
			}
			pw.write(mmMsg.mmMsg2XML());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	/**
	 * 将微信接收到的XML 转换为MmMsg
	 * 
	 * @param input
	 * @return
	 */
	public static final MmMsg parseXML(String input) {

		// Null, empty or all-whitespace input returns null before any parsing.
		if (input == null)
			return null;

		if (input.trim().length() < 1)
			return null;

		Document document = null;
		try {
			document = readDocument(input);
		} catch (DocumentException e) {
			// Malformed XML, or a parser that rejects the features set in readDocument, is printed
			// and turned into a null result.
			e.printStackTrace();
			return null;
		}

		MmMsg mmMsg = null;
		String toUserName;
		String fromUserName;
		String msgType;
		String msgId;
		String funcFlag;

		if (document != null) {

			Map<String, String> params = new HashMap<String, String>();
			Iterator<?> i = document.getRootElement().elementIterator();

			// Only direct children of the root are read; if a name repeats, the text of the last
			// one wins.
			while (i.hasNext()) {
				Element child = (Element) i.next();
				params.put(child.getName(), child.getText());
			}

			toUserName = params.get("ToUserName");
			fromUserName = params.get("FromUserName");
			msgType = params.get("MsgType");
			msgId = params.get("MsgId");
			funcFlag = params.get("FuncFlag");
			// A missing or blank MsgType prints a message and returns null, and so does any type
			// not matched below.
			if (msgType != null && msgType.trim().length() > 0) {
				// for msg type event
				if (msgType.equalsIgnoreCase(MsgTag.EVENT_TAG)) {
					String eventType = params.get("Event");
					String eventKey = params.get("EventKey");
					mmMsg = new EventMsg(toUserName, fromUserName, msgType,
							eventType, eventKey);
				}
				// for msg type image
				else if (msgType.equalsIgnoreCase(MsgTag.IMAGE_TAG)) {
					String picUrl = params.get("PicUrl");
					mmMsg = new ImageMsg(toUserName, fromUserName, picUrl,
							msgId);
				}
				// for msg type link
				else if (msgType.equalsIgnoreCase(MsgTag.LINK_TAG)) {
					String url = params.get("Url");
					String title = params.get("Title");
					String description = params.get("Description");
					mmMsg = new LinkMsg(toUserName, fromUserName, title,
							description, url, msgId);
				}
				// for msg type location
				else if (msgType.equalsIgnoreCase(MsgTag.LOCATION_TAG)) {
					// Missing or non-numeric coordinates or scale throw an unchecked exception out
					// of parseXML instead of returning null.
					double locationX = Double.valueOf(params.get("Location_X"));
					double locationY = Double.valueOf(params.get("Location_Y"));
					int scale = Integer.valueOf(params.get("Scale"));
					String label = params.get("Label");
					mmMsg = new LocationMsg(toUserName, fromUserName,
							locationX, locationY, scale, label, msgId);
				}
				// for msg type music
				else if (msgType.equalsIgnoreCase(MsgTag.MUSIC_TAG)) {
					Map<String, String> music = new HashMap<String, String>();
					Iterator<?> i1 = document.getRootElement().elementIterator(
							"Music");
					// Children of every Music element are merged into one map, so a later Music
					// element overwrites same-named fields of an earlier one.
					while (i1.hasNext()) {
						Element musicElement = (Element) i1.next();
						Iterator<?> j = musicElement.elementIterator();
						while (j.hasNext()) {
							Element child = (Element) j.next();
							music.put(child.getName(), child.getText());
						}
					}
					String title = music.get("Title");
					String description = music.get("Description");
					String musicUrl = music.get("MusicUrl");
					String hQMusicUrl = music.get("HQMusicUrl");

					mmMsg = new MusicMsg(toUserName, fromUserName, title,
							description, musicUrl, hQMusicUrl, funcFlag);
				}
				// for msg type news
				else if (msgType.equalsIgnoreCase(MsgTag.NEWS_TAG)) {
					// ArticleCount is parsed independently of the items found below; a missing
					// value throws, as with location.
					int articleCount = Integer.valueOf(params.get("ArticleCount"));
					List<Article> articles = new ArrayList<Article>();
					Map<String, String> art = new HashMap<String, String>();
					Iterator<?> i1 = document.getRootElement().elementIterator(
							"Articles");
					while (i1.hasNext()) {
						Element a = (Element) i1.next();
						Iterator<?> j = a.elementIterator("item");
						while (j.hasNext()) {
							Element item = (Element) j.next();
							Iterator<?> k = item.elementIterator();
							while (k.hasNext()) {
								Element ele = (Element) k.next();
								art.put(ele.getName(), ele.getText());
							}

							String url = art.get("Url");
							String picUrl = art.get("PicUrl");
							String description = art.get("Description");
							String title = art.get("Title");
							// Clearing the map after each item keeps one item's fields from
							// leaking into the next; a field absent from an item becomes null.
							art.clear();
							Article article = new Article(title, description,
									picUrl, url);
							articles.add(article);
						}
					}
					mmMsg = new NewsMsg(toUserName, fromUserName, articleCount,
							articles, funcFlag);
				}
				// for msg type text
				else if (msgType.equalsIgnoreCase(MsgTag.TEXT_TAG)) {
					String content = params.get("Content");
					// A text whose Content equals "subscribe" ignoring case, such as "Subscribe",
					// becomes a NewUserMsg instead of a TextMsg.
					if (MsgTag.NEWUSER_TAG.equalsIgnoreCase(content)) {
						mmMsg = new NewUserMsg(toUserName, fromUserName, msgId);
					} else {
						mmMsg = new TextMsg(toUserName, fromUserName, content,
								msgId, funcFlag);
					}
				}
				// for msg type voice
				else if (msgType.equalsIgnoreCase(MsgTag.VOICE_TAG)) {
					String mediaId = params.get("MediaId");
					String format = params.get("Format");
					mmMsg = new VoiceMsg(toUserName, fromUserName, mediaId,
							format, msgId);
				}
				// for msg type video
				else if (msgType.equalsIgnoreCase(MsgTag.VIDEO_TAG)) {
					String mediaId = params.get("MediaId");
					String thumbMediaId = params.get("ThumbMediaId");
					mmMsg = new VideoMsg(toUserName, fromUserName, mediaId,
							thumbMediaId, msgId);
				}
			} else {
				System.out.println("input is empty!");
			}
		}
		return mmMsg;
	}

	private static Document readDocument(String input)
			throws DocumentException {
		// External general and parameter entities and external DTD loading are switched off before
		// reading, so the parser does not resolve resources referenced from the input.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			reader.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			reader.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
		} catch (SAXException e) {
			// A parser that does not support one of these features fails the whole read as a
			// DocumentException.
			throw new DocumentException(e);
		}
		return reader.read(new StringReader(input));
	}
}
