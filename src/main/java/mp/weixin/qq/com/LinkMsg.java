package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class LinkMsg extends MmMsg {
	private String title;
	private String description;
	private String url;
	private String msgId;
	private Document linkDom;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * The create time is the current clock in milliseconds.
	 */
	public LinkMsg(String toUserName, String fromUserName, String title,
			String description, String url, String msgId) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.LINK_TAG);
		this.title = title;
		this.description = description;
		this.url = url;
		this.msgId = msgId;
		this.linkDom = super.commonDom;
	}

	/**
	 * Title, Description, Url and then MsgId are appended to the shared root.
	 */
	@Override
	public String mmMsg2XML() {
		Element root = linkDom.getRootElement();
		root.addElement("Title").addCDATA(title);
		root.addElement("Description").addCDATA(description);
		root.addElement("Url").addCDATA(url);
		root.addElement("MsgId").addText(msgId);
		return root.asXML();
	}

}
