/*
 * Carries a voice message's media id, format and message id, and renders them as MediaId, Format
 * and MsgId under the root of the base document.
 */
package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class VoiceMsg extends MmMsg {
	private String mediaId;
	private String format;
	private String msgId;
	private Document voiceDom;

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Document getVoiceDom() {
		return voiceDom;
	}

	/**
	 * Swaps the document used by mmMsg2XML; it must already have a root element for serialization
	 * to work.
	 */
	public void setVoiceDom(Document voiceDom) {
		this.voiceDom = voiceDom;
	}

	public VoiceMsg(String toUserName, String fromUserName, String mediaId,
			String format, String msgId) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.VOICE_TAG);
		this.mediaId = mediaId;
		this.format = format;
		this.msgId = msgId;
		// Keeps a reference to the base document; later reassigning voiceDom through setVoiceDom
		// leaves the base's own field untouched.
		voiceDom = super.commonDom;
	}

	@Override
	public String mmMsg2XML() {
		Element root = voiceDom.getRootElement();
		root.addElement("MediaId").addCDATA(mediaId);
		root.addElement("Format").addCDATA(format);
		root.addElement("MsgId").addText(msgId);
		return root.asXML();
	}

}
