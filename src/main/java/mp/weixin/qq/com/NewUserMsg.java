/*
 * Models a text message whose content was the subscribe keyword, replying with a fixed Content and
 * the incoming MsgId appended to the base document's root.
 */
package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class NewUserMsg extends MmMsg {
	private final String content = "Hello2BizUser";
	private Document newUserDom;
	private String msgId;

	public String getContent() {
		return content;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public NewUserMsg(String toUserName, String fromUserName, String msgId) {
		// Passes NEWUSER_TAG where the other subclasses pass their own type tag, so the base
		// receives "subscribe" here.
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.NEWUSER_TAG);
		this.msgId = msgId;
		newUserDom = super.commonDom;
	}

	@Override
	public String mmMsg2XML() {
		Element root = newUserDom.getRootElement();
		root.addElement("Content").addCDATA(content);
		root.addElement("MsgId").addText(msgId);
		return root.asXML();
	}

}
