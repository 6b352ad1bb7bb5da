/*
 * Carries a video message's media id, thumbnail media id and message id, and renders them as
 * MediaId, ThumbMediaId and MsgId under the root of the base document.
 */
package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class VideoMsg extends MmMsg {
	private String mediaId;
	private String thumbMediaId;
	private String msgId;
	private Document videoDom;

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getThumbMediaId() {
		return thumbMediaId;
	}

	public void setThumbMediaId(String thumbMediaId) {
		this.thumbMediaId = thumbMediaId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Document getVideoDom() {
		return videoDom;
	}

	/**
	 * Replaces the document that mmMsg2XML writes into; the new one needs a root element, since
	 * mmMsg2XML starts from getRootElement.
	 */
	public void setVideoDom(Document videoDom) {
		this.videoDom = videoDom;
	}

	public VideoMsg(String toUserName, String fromUserName, String mediaId,
			String thumbMediaId, String msgId) {
		// The base constructor runs first, so commonDom is available when it is copied into
		// videoDom below.
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.VIDEO_TAG);
		this.mediaId = mediaId;
		this.thumbMediaId = thumbMediaId;
		this.msgId = msgId;
		this.videoDom = super.commonDom;
	}

	@Override
	public String mmMsg2XML() {
		Element root = videoDom.getRootElement();
		root.addElement("MediaId").addCDATA(mediaId);
		root.addElement("ThumbMediaId").addCDATA(thumbMediaId);
		root.addElement("MsgId").addText(msgId);
		return root.asXML();
	}

}
