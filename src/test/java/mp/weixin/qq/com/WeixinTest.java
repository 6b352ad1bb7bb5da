package mp.weixin.qq.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class WeixinTest {

	private static String xml(String type, String body) {
		return "<xml><ToUserName><![CDATA[gh_to]]></ToUserName><FromUserName><![CDATA[user1]]></FromUserName>"
				+ "<CreateTime>1</CreateTime><MsgType><![CDATA[" + type
				+ "]]></MsgType>" + body + "</xml>";
	}

	@Test
	public void parseXmlGivesTheMatchingMessage() {
		TextMsg text = (TextMsg) Weixin.parseXML(xml("text",
				"<Content><![CDATA[你好]]></Content><MsgId>7</MsgId>"));
		assertEquals("你好", text.getContent());
		assertEquals("user1", text.getFromUserName());
		assertEquals("gh_to", text.getToUserName());
		assertEquals("7", text.getMsgId());

		NewUserMsg newUser = (NewUserMsg) Weixin.parseXML(xml("TEXT",
				"<Content>SubScribe</Content><MsgId>8</MsgId>"));
		assertEquals("8", newUser.getMsgId());

		EventMsg event = (EventMsg) Weixin.parseXML(xml("event",
				"<Event>CLICK</Event><EventKey>k1</EventKey>"));
		assertEquals("CLICK", event.getEventType());
		assertEquals("k1", event.getEventKey());

		ImageMsg image = (ImageMsg) Weixin.parseXML(xml("image",
				"<PicUrl>http://p/1.jpg</PicUrl><MsgId>9</MsgId>"));
		assertEquals("http://p/1.jpg", image.getPicUrl());

		LinkMsg link = (LinkMsg) Weixin.parseXML(xml("link",
				"<Title>t</Title><Description>d</Description><Url>http://u</Url><MsgId>10</MsgId>"));
		assertEquals(Arrays.asList("t", "d", "http://u", "10"), Arrays.asList(
				link.getTitle(), link.getDescription(), link.getUrl(),
				link.getMsgId()));

		LocationMsg location = (LocationMsg) Weixin.parseXML(xml("location",
				"<Location_X>23.13</Location_X><Location_Y>113.26</Location_Y><Scale>20</Scale><Label>here</Label>"));
		assertEquals(23.13, location.getLocationX(), 0);
		assertEquals(113.26, location.getLocationY(), 0);
		assertEquals(20, location.getScale());
		assertEquals("here", location.getLabel());

		MusicMsg music = (MusicMsg) Weixin.parseXML(xml("music",
				"<Music><Title>t</Title><Description>d</Description><MusicUrl>m</MusicUrl><HQMusicUrl>hq</HQMusicUrl></Music><FuncFlag>0</FuncFlag>"));
		assertEquals(Arrays.asList("t", "d", "m", "hq", "0"), Arrays.asList(
				music.getTitle(), music.getDescription(), music.getMusicUrl(),
				music.getHQMusicUrl(), music.getFuncFlag()));

		NewsMsg news = (NewsMsg) Weixin.parseXML(xml("news",
				"<ArticleCount>2</ArticleCount><Articles><item><Title>a</Title><Url>ua</Url></item>"
						+ "<item><Title>b</Title><Description>db</Description></item></Articles>"));
		assertEquals(2, news.getArticleCount());
		assertEquals("a", news.getArticles().get(0).title);
		assertEquals("ua", news.getArticles().get(0).url);
		assertEquals("b", news.getArticles().get(1).title);
		assertNull(news.getArticles().get(1).url);

		VoiceMsg voice = (VoiceMsg) Weixin.parseXML(xml("voice",
				"<MediaId>m1</MediaId><Format>amr</Format><MsgId>11</MsgId>"));
		assertEquals("m1", voice.getMediaId());
		assertEquals("amr", voice.getFormat());

		VideoMsg video = (VideoMsg) Weixin.parseXML(xml("video",
				"<MediaId>m2</MediaId><ThumbMediaId>t2</ThumbMediaId><MsgId>12</MsgId>"));
		assertEquals("m2", video.getMediaId());
		assertEquals("t2", video.getThumbMediaId());
	}

	@Test
	public void parseXmlGivesNullForEmptyMalformedOrUnknownInput() {
		assertNull(Weixin.parseXML(null));
		assertNull(Weixin.parseXML("  "));
		assertNull(Weixin.parseXML("<xml><MsgType>text"));
		assertNull(Weixin.parseXML(xml("shake", "")));
		assertNull(Weixin.parseXML("<xml><Content>hi</Content></xml>"));
	}

	@Test
	public void newMessagesReadBackThroughParseXml() {
		LinkMsg link = (LinkMsg) Weixin.parseXML(new LinkMsg("to", "from",
				"t", "d", "http://u", "1").mmMsg2XML());
		assertEquals(Arrays.asList("to", "from", "t", "d", "http://u", "1"),
				Arrays.asList(link.getToUserName(), link.getFromUserName(),
						link.getTitle(), link.getDescription(), link.getUrl(),
						link.getMsgId()));

		LocationMsg location = (LocationMsg) Weixin.parseXML(new LocationMsg(
				"to", "from", 23.13, 113.26, 15, "here", "2").mmMsg2XML());
		assertEquals(23.13, location.getLocationX(), 0);
		assertEquals(113.26, location.getLocationY(), 0);
		assertEquals(15, location.getScale());
		assertEquals("here", location.getLabel());
		assertEquals("2", location.getMsgId());

		MusicMsg music = (MusicMsg) Weixin.parseXML(new MusicMsg("to", "from",
				"t", "d", "m", "hq", "1").mmMsg2XML());
		assertEquals(Arrays.asList("t", "d", "m", "hq", "1"), Arrays.asList(
				music.getTitle(), music.getDescription(), music.getMusicUrl(),
				music.getHQMusicUrl(), music.getFuncFlag()));

		NewsMsg news = (NewsMsg) Weixin.parseXML(new NewsMsg("to", "from", 2,
				Arrays.asList(new Article("a", "da", "pa", "ua"), new Article(
						"b", "db", "pb", "ub")), "0").mmMsg2XML());
		assertEquals(2, news.getArticleCount());
		Article second = news.getArticles().get(1);
		assertEquals(Arrays.asList("b", "db", "pb", "ub"), Arrays.asList(
				second.title, second.description, second.picUrl, second.url));
		assertEquals("a", news.getArticles().get(0).title);
	}

	@Test
	public void signatureMatchesOnlyTheSortedSha1() {
		// sha1("1700000000" + "42" + "mytoken"), the three sorted as strings
		String right = "13210e9f87bf788dfd200113f50989cf5f006ba6";
		assertTrue(new Signature(right, "1700000000", "42", "mytoken")
				.checkSignature());
		assertFalse(new Signature(right, "1700000000", "43", "mytoken")
				.checkSignature());
		assertFalse(new Signature(right, null, "42", "mytoken")
				.checkSignature());
	}
}
