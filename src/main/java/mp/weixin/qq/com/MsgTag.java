/*
 * String constants for message-type values that Weixin.parseXML compares case-insensitively and
 * that are passed to the message constructors.
 */
package mp.weixin.qq.com;

public class MsgTag {
	public static final String EVENT_TAG = "event";
	public static final String EVENT_SUBSCRIBE_TAG = "subscribe";
	public static final String EVENT_UNSUBSCRIBE_TAG = "unsubscribe";
	public static final String EVENT_CLICK_TAG = "click";
	public static final String IMAGE_TAG = "image";
	public static final String LINK_TAG = "link";
	public static final String LOCATION_TAG = "location";
	public static final String MUSIC_TAG = "music";
	public static final String NEWS_TAG = "news";
	/**
	 * Same value as EVENT_SUBSCRIBE_TAG; parseXML matches it against the Content of a text
	 * message, not against the message type.
	 */
	public static final String NEWUSER_TAG = "subscribe";
	public static final String TEXT_TAG = "text";
	public static final String VOICE_TAG = "voice";
	public static final String VIDEO_TAG = "video";
}
