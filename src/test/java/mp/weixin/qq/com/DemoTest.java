package mp.weixin.qq.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mp.weixin.qq.com.commoninterface.MenuEntity;

public class DemoTest {

	@org.junit.Test
	public void demosPrintTheirResults() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream original = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Test.main(new String[0]);
			Test.test();
			Test.testJson();
			MenuEntity.main(new String[0]);
		} finally {
			System.setOut(original);
		}
		String[] lines = out.toString("UTF-8").split("\n");
		assertTrue(lines[0].matches(
				"\\{\"button\":\\[\\{.+\\},\\{.+\\},\\{\"name\":\"菜单\",\"sub_button\":\\[.+\\]\\}\\]\\}"));
		assertTrue(lines[1].contains("<Content><![CDATA[Hog]]></Content><MsgId>5849907167065661949</MsgId>"));
		assertEquals("ACCESS_TOKEN:7200", lines[2]);
		assertTrue(lines[3].contains("\"sub_button\":[{\"key\":\"key0\",\"name\":\"hello word0\",\"type\":\"click\"}]"));
	}
}
