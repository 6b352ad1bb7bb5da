package mp.weixin.qq.com;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The common part of every message: its root xml already holds ToUserName, FromUserName,
 * CreateTime and MsgType, and each subclass appends its own elements to it.
 */
public abstract class MmMsg {
	private String toUserName;
	private String fromUserName;
	private String createTime;
	private String msgType;
	protected Document commonDom;

	public MmMsg(String toUserName, String fromUserName, String createTime,
			String msgType) {
		this.toUserName = toUserName;
		this.fromUserName = fromUserName;
		this.createTime = createTime;
		this.msgType = msgType;
		commonDom = DocumentHelper.createDocument();
		Element root = commonDom.addElement("xml");
		root.addElement("ToUserName").addCDATA(toUserName);
		root.addElement("FromUserName").addCDATA(fromUserName);
		root.addElement("CreateTime").addText(createTime);
		root.addElement("MsgType").addCDATA(msgType);
	}

	public String getToUserName() {
		return toUserName;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMsgType() {
		return msgType;
	}

	/**
	 * The message as the platform's XML.
	 */
	public abstract String mmMsg2XML();
}
