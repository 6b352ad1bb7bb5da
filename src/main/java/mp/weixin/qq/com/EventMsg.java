/*
 * Holds an incoming or outgoing event message and serializes it: the base constructor supplies a
 * shared document, and mmMsg2XML appends Event and EventKey to its root and returns the root's
 * XML.
 */
package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 消息为event时的消息体对象
 * 
 */
public class EventMsg extends MmMsg {
	private String eventType;
	private String eventKey;
	private Document eventDom;

	public EventMsg(String toUserName, String fromUserName, String msgType,
			String eventType, String eventKey) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.EVENT_TAG);
		this.eventType = eventType;
		this.eventKey = eventKey;
		this.eventDom = super.commonDom;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	@Override
	public String mmMsg2XML() {
		Element root = eventDom.getRootElement();
		root.addElement("Event").addCDATA(eventType);
		// String concatenation turns a null eventKey into the text "null" rather than an empty
		// element.
		root.addElement("EventKey").addText(eventKey + "");
		return root.asXML();
	}

}
