package mp.weixin.qq.com.commoninterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mp.weixin.qq.com.MMException;
import mp.weixin.qq.com.commoninterface.MenuEntity.MenuButton;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    private static Process api;

    /**
     * Starts the stand-in API server as the README does, and points the library at it.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        api = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/WeixinApiStub.java", "0", "wxappid", "wxsecret").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(api.getInputStream())).readLine();
        System.setProperty("weixin.api", line.substring(line.indexOf("http://")));
    }

    @AfterClass
    public static void stopApi() {
        api.destroy();
    }

    private static MenuEntity sample() {
        List<MenuButton> buttons = new ArrayList<MenuButton>(Arrays.asList(
                new MenuButton("click", "今日", "k0"), new MenuButton("click", "b1", "k1")));
        Map<String, ArrayList<MenuButton>> groups = new HashMap<String, ArrayList<MenuButton>>();
        groups.put("菜单", new ArrayList<MenuButton>(Arrays.asList(
                new MenuButton("click", "s0", "sk0"), new MenuButton("click", "s1", "sk1"))));
        return new MenuEntity(buttons, groups);
    }

    private static List<String> names(List<MenuButton> buttons) {
        List<String> names = new ArrayList<String>();
        for (MenuButton b : buttons) {
            names.add(b.getType() + "/" + b.getName() + "/" + b.getKey());
        }
        return names;
    }

    @Test
    public void menu2JsonWritesButtonsThenGroups() {
        JSONArray button = JSONObject.fromObject(sample().menu2JSON()).getJSONArray("button");
        assertEquals(3, button.size());
        assertEquals("今日", button.getJSONObject(0).getString("name"));
        assertEquals("k1", button.getJSONObject(1).getString("key"));
        JSONObject group = button.getJSONObject(2);
        assertEquals("菜单", group.getString("name"));
        assertEquals("sk1", group.getJSONArray("sub_button").getJSONObject(1).getString("key"));
    }

    @Test(expected = MMException.class)
    public void menu2JsonRefusesAnEmptyButtonList() {
        MenuEntity entity = sample();
        entity.setButtons(new ArrayList<MenuButton>());
        entity.menu2JSON();
    }

    @Test
    public void json2MenuReadsButtonsAndGroups() {
        MenuEntity menu = new MenuOptIml().json2Menu("{\"menu\":" + sample().menu2JSON() + "}");
        assertEquals(Arrays.asList("click/今日/k0", "click/b1/k1"), names(menu.getButtons()));
        assertEquals(Arrays.asList("click/s0/sk0", "click/s1/sk1"), names(menu.getSubButtons().get("菜单")));
    }

    @Test
    public void json2MenuReadsLinkButtonsWithoutKey() {
        MenuEntity menu = new MenuOptIml().json2Menu("{\"menu\":{\"button\":[{\"type\":\"view\",\"name\":\"v\",\"url\":\"http://a\"},"
                + "{\"name\":\"g\",\"sub_button\":[{\"type\":\"view\",\"name\":\"sv\",\"url\":\"http://b\"}]},{\"type\":\"click\",\"name\":\"c\",\"key\":\"k\"}]}}");
        assertEquals(Arrays.asList("view/v/", "click/c/k"), names(menu.getButtons()));
        assertEquals(Arrays.asList("view/sv/"), names(menu.getSubButtons().get("g")));
    }

    @Test
    public void authGivesATokenOnlyForTheRightSecret() {
        String[] token = GetToken.auth("wxappid", "wxsecret");
        assertTrue(token[0].length() > 0);
        assertEquals("7200", token[1]);
        assertEquals(Arrays.asList(null, null), Arrays.asList(GetToken.auth("wxappid", "wrong")));
    }

    @Test
    public void menuIsCreatedReadAndDeleted() {
        String token = GetToken.auth("wxappid", "wxsecret")[0];
        IMenuOpt opt = new MenuOptIml();
        MenuEntity made = sample();
        opt.createMenu(token, made.getButtons(), made.getSubButtons());
        MenuEntity read = opt.getMenu(token);
        assertEquals(names(made.getButtons()), names(read.getButtons()));
        assertEquals(names(made.getSubButtons().get("菜单")), names(read.getSubButtons().get("菜单")));
        assertTrue(opt.deleteMenu(token));
        read = opt.getMenu(token);
        assertTrue(read.getButtons().isEmpty());
        assertNull(read.getSubButtons().get("菜单"));
    }

    @Test
    public void menuCallsFailForATokenNeverIssued() {
        MenuEntity made = sample();
        assertNull(new MenuOptIml().createMenu("never-issued", made.getButtons(), made.getSubButtons()));
        assertFalse(new MenuOptIml().deleteMenu("never-issued"));
    }

    @Test
    public void createMenuGivesNullWhenTheServerCannotBeReached() throws Exception {
        String api = System.getProperty("weixin.api");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("weixin.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            MenuEntity made = sample();
            assertNull(new MenuOptIml().createMenu("any", made.getButtons(), made.getSubButtons()));
        } finally {
            System.setProperty("weixin.api", api);
        }
    }
}
