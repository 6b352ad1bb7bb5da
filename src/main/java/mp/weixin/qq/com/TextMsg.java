/*
 * Holds a text message and renders it by appending Content, then either MsgId or FuncFlag, to the
 * root of the base document.
 */
package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class TextMsg extends MmMsg {
	private String content;
	private String msgId;
	private String funcFlag;
	private Document textDom;

	public TextMsg(String toUserName, String fromUserName, String content,
			String msgId, String funcFlag) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.TEXT_TAG);
		this.content = content;
		this.msgId = msgId;
		this.funcFlag = funcFlag;
		this.textDom = super.commonDom;
	}

	public String getContent() {
		return content;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFuncFlag() {
		return funcFlag;
	}

	public void setFuncFlag(String funcFlag) {
		this.funcFlag = funcFlag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String mmMsg2XML() {
		// A null content is replaced in the field itself by an empty string, so Content is always
		// written.
		if (content == null)
			content = "";
		Element root = textDom.getRootElement();
		root.addElement("Content").addCDATA(content);
		// A non-blank msgId wins: a parsed message with MsgId "5849907167065661949" gets a MsgId
		// element, while one built with msgId "" and funcFlag "0" gets FuncFlag 0.
		if (msgId != null && msgId.trim().length() > 0) {
			root.addElement("MsgId").addText(msgId);
		} else {
			root.addElement("FuncFlag").addText(funcFlag);
		}
		return root.asXML();
	}

}
