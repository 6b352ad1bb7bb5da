/*
 * Manual driver for the library: it round-trips a sample text message through parseXML and
 * mmMsg2XML, reads fields from a token-style JSON string, and assembles a menu JSON with
 * json-lib's stringer; main runs only the menu builder.
 */
package mp.weixin.qq.com;

import mp.weixin.qq.com.commoninterface.MenuEntity;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONBuilder;
import net.sf.json.util.JSONStringer;

public class Test {
	public static void test() {
		String xml = "<xml><ToUserName><![CDATA[gh_000000000000]]></ToUserName><FromUserName><![CDATA[o_exampleOpenId000000000000]]></FromUserName><CreateTime>1362037651</CreateTime><MsgType><![CDATA[text]]></MsgType><Content><![CDATA[Hog]]></Content><MsgId>5849907167065661949</MsgId></xml>";
		MmMsg mmMsg = Weixin.parseXML(xml);
		System.out.println(mmMsg.mmMsg2XML());
	}

	/**
	 * 示例json 的获取
	 */
	public static void testJson() {
		String str = "{\"access_token\":\"ACCESS_TOKEN\",\"expires_in\":7200}";
		JSONObject json = JSONObject.fromObject(str);
		String accessToken = json.getString("access_token");
		// getString returns the numeric expires_in as text, so this prints "ACCESS_TOKEN:7200".
		String expiresTime = json.getString("expires_in");
		System.out.println(accessToken + ":" + expiresTime);
	}

	/**
	 * 对象json到字符串化
	 */
	public static void testObj2Json() {
		JSONStringer stringer = new JSONStringer();
		JSONBuilder jb = stringer.object().key("button").array();
		for (int i = 0; i < 2; i++) {
			String key = "key" + i;
			String name = "name" + i;
			String type = "click";
			MenuEntity.MenuButton button = new MenuEntity.MenuButton(type, name, key);
			JSONObject jsonObject = JSONObject.fromObject(button);
			jb.value(jsonObject);
		}
		// Opens a third element of the button array, an object whose sub_button array receives two
		// hand-built objects after the two bean-converted buttons.
		jb.object().key("name").value("菜单").key("sub_button").array();
		for (int i = 0; i < 2; i++) {
			String key = "key" + i;
			String name = "hello word" + i;
			String type = "click";
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", key);
			jsonObject.put("name", name);
			jsonObject.put("type", type);
			jb.value(jsonObject);
		}
		// The first pair closes sub_button and its menu object; the second pair closes the button
		// array and the outer object.
		jb.endArray().endObject();
		jb.endArray().endObject();
		System.out.println(jb.toString());
	}

	public static void main(String[] args) {
		// 对象到json
		testObj2Json();
	}
}
