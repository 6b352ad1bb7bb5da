package mp.weixin.qq.com;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class MusicMsg extends MmMsg {
	private String title;
	private String description;
	private String musicUrl;
	private String hQMusicUrl;
	private String funcFlag;
	private Document musicDom;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public String getHQMusicUrl() {
		return hQMusicUrl;
	}

	public String getFuncFlag() {
		return funcFlag;
	}

	/**
	 * The create time is the current clock in milliseconds.
	 */
	public MusicMsg(String toUserName, String fromUserName, String title,
			String description, String musicUrl, String hQMusicUrl,
			String funcFlag) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.MUSIC_TAG);
		this.title = title;
		this.description = description;
		this.musicUrl = musicUrl;
		this.hQMusicUrl = hQMusicUrl;
		this.funcFlag = funcFlag;
		this.musicDom = super.commonDom;
	}

	/**
	 * A Music element holding Title, Description, MusicUrl and HQMusicUrl, then FuncFlag, are
	 * appended to the shared root.
	 */
	@Override
	public String mmMsg2XML() {
		Element root = musicDom.getRootElement();
		Element music = root.addElement("Music");
		music.addElement("Title").addCDATA(title);
		music.addElement("Description").addCDATA(description);
		music.addElement("MusicUrl").addCDATA(musicUrl);
		music.addElement("HQMusicUrl").addCDATA(hQMusicUrl);
		root.addElement("FuncFlag").addText(funcFlag);
		return root.asXML();
	}

}
