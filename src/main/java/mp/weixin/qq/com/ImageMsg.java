/*
 * Carries an image message's picture URL and id, and renders it as XML by appending PicUrl and
 * MsgId to the root of the document built by the base constructor.
 */
package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class ImageMsg extends MmMsg {
	private String picUrl;
	private String msgId;
	private Document imageDom;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public ImageMsg(String toUserName, String fromUserName, String picUrl,
			String msgId) {
		// The creation time is the current epoch time in milliseconds as a string, for example
		// "1362037651000".
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.IMAGE_TAG);
		this.picUrl = picUrl;
		this.msgId = msgId;
		this.imageDom = super.commonDom;
	}

	@Override
	public String mmMsg2XML() {
		Element root = imageDom.getRootElement();
		root.addElement("PicUrl").addCDATA(picUrl);
		root.addElement("MsgId").addText(msgId);
		return root.asXML();
	}

}
