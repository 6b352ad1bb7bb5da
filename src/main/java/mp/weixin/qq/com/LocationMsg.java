package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class LocationMsg extends MmMsg {
	private double locationX;
	private double locationY;
	private int scale;
	private String label;
	private String msgId;
	private Document locationDom;

	public double getLocationX() {
		return locationX;
	}

	public double getLocationY() {
		return locationY;
	}

	public int getScale() {
		return scale;
	}

	public String getLabel() {
		return label;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * The create time is the current clock in milliseconds.
	 */
	public LocationMsg(String toUserName, String fromUserName,
			double locationX, double locationY, int scale, String label,
			String msgId) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.LOCATION_TAG);
		this.locationX = locationX;
		this.locationY = locationY;
		this.scale = scale;
		this.label = label;
		this.msgId = msgId;
		this.locationDom = super.commonDom;
	}

	/**
	 * Location_X, Location_Y, Scale, Label and then MsgId are appended to the shared root.
	 */
	@Override
	public String mmMsg2XML() {
		Element root = locationDom.getRootElement();
		root.addElement("Location_X").addText(locationX + "");
		root.addElement("Location_Y").addText(locationY + "");
		root.addElement("Scale").addText(scale + "");
		root.addElement("Label").addCDATA(label);
		root.addElement("MsgId").addText(msgId);
		return root.asXML();
	}

}
