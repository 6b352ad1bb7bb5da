/*
 * Implements the three menu calls against the remote API. Create sends the JSON from
 * MenuEntity.menu2JSON through HttpUtils.postHtml. Get fetches the current menu with
 * HttpUtils.getHtml and rebuilds a MenuEntity with json2Menu, and delete calls HttpUtils.getHtml
 * and reads the errcode. Each call takes a client from HttpUtils.getHttpClient and puts the access
 * token in the query string. Failures mostly come back as null or false, with the message or stack
 * trace printed to the console; the exceptions are noted at createMenu.
 */
package mp.weixin.qq.com.commoninterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mp.weixin.qq.com.commoninterface.MenuEntity.MenuButton;
import mp.weixin.qq.com.utils.HttpUtils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.impl.client.DefaultHttpClient;

public class MenuOptIml implements IMenuOpt {

    /**
     * An empty reply, a reply without errcode, or errcode 0 all count as success and return the
     * entity built from the arguments.
     */
    @Override
    public MenuEntity createMenu(String accessToken,   List<MenuButton> buttons, Map<String, ArrayList<MenuButton>> subButtons) {
        DefaultHttpClient client = HttpUtils.getHttpClient();
        String url = HttpUtils.getApiUrl() + "/cgi-bin/menu/create?access_token=" + accessToken;
        MenuEntity menuEntity = new MenuEntity(buttons,subButtons);
        // Only IOException is caught here. The MMException that menu2JSON throws for an empty
        // button list, and any exception from parsing the reply, reach the caller.
        try {
            String html = HttpUtils.postHtml(client, url,
                    "UTF-8", menuEntity.menu2JSON());
            if(html == null || html.trim().length() <= 0) {
                return menuEntity;
            }
            JSONObject json = JSONObject.fromObject(html);
            if(json.containsKey("errcode")) {
                int errcode = json.getInt("errcode");
                // A non-zero errcode is printed and the caller gets null.
                if(0 != errcode) {
                    System.out.println(json.getString("errmsg"));
                    return null;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return menuEntity;
    }

    /**
     * Returns null when the request throws or the reply is blank. An error reply without a "menu"
     * key still yields a MenuEntity with empty collections, because json2Menu reads only that key.
     */
    @Override
    public MenuEntity getMenu(String accessToken) {
        DefaultHttpClient client = HttpUtils.getHttpClient();
        String url = HttpUtils.getApiUrl() + "/cgi-bin/menu/get?access_token="
                + accessToken;
        try {
            String html = HttpUtils.getHtml(client, url,"UTF-8");

            return json2Menu(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stricter than createMenu: it returns true only for a reply holding errcode 0. A blank reply,
     * a reply without errcode, a non-zero errcode or any exception gives false.
     */
    @Override
    public boolean deleteMenu(String accessToken) {
        DefaultHttpClient client = HttpUtils.getHttpClient();
        String url = HttpUtils.getApiUrl() + "/cgi-bin/menu/delete?access_token=" + accessToken;
        try {
            String html = HttpUtils.getHtml(client, url,"UTF-8");
            if(html == null || html.trim().length() <= 0) {
                return false;
            }
            JSONObject json = JSONObject.fromObject(html);
            if(json.containsKey("errcode")) {
                int errcode = json.getInt("errcode");
                if(0 != errcode) {
                    System.out.println(json.getString("errmsg"));
                    return false;
                }
            }
            else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * json格式的字符串转成Menu对象
     * */
    public MenuEntity json2Menu(String parseStr) {
        // These collections are filled while parsing. If a getString or getJSONArray call fails on
        // a missing key, the catch below keeps what was read so far, so a malformed reply gives a
        // partial menu rather than null.
        Map<String,ArrayList<MenuButton>> subButtons = new HashMap<String,ArrayList<MenuButton>>();
        List<MenuButton> buttons = new ArrayList<MenuButton>();
        // Null or blank input is the only case that returns null.
        if(parseStr == null || parseStr.trim().length() < 1) {
            return null;
        }
        try {
            JSONObject json = JSONObject.fromObject(parseStr);//解析根节点
            if(json.containsKey("menu")) {
                JSONObject jbuttons = json.getJSONObject("menu");
                // For example,
                // {"menu":{"button":[{"type":"click","name":"a","key":"k"},{"name":"g","sub_button":[{"type":"view","name":"b"}]}]}}
                // gives buttons [click/a/k] and subButtons {g: [view/b/""]}.
                JSONArray array = jbuttons.getJSONArray("button");
                for(int i = 0; i < array.size(); i++) {
                    JSONObject jbutton = array.getJSONObject(i);
                    /*单击类型的菜单项*/
                    String type = "", name = "", key = "";
                    // The presence of "type" marks a leaf button; anything else is read as a group
                    // with sub_button. Each leaf must carry name; one without key, such as a link
                    // button, gets an empty key.
                    if(jbutton.containsKey("type")) {
                        type = jbutton.getString("type");
                        name = jbutton.getString("name");
                        key = jbutton.optString("key");
                        MenuButton menuButton = new MenuButton(type, name, key);
                        buttons.add(menuButton);
                    }
                    else {

                        /* 如果是菜单项，则会有子菜单sub_button */
                        String pname = jbutton.getString("name");
                        JSONArray jsubButtons = jbutton
                                .getJSONArray("sub_button");
                        ArrayList<MenuButton> list = new ArrayList<MenuButton>();
                        // Sub-buttons also need type and name. A failure on any of them drops the
                        // whole group, because the list is stored in the map only after this loop.
                        for(int j = 0; j < jsubButtons.size(); j++) {
                            JSONObject jsubButton = jsubButtons
                                    .getJSONObject(j);
                            type = jsubButton.getString("type");
                            name = jsubButton.getString("name");
                            key = jsubButton.optString("key");
                            MenuButton menuButton = new MenuButton(type, name,
                                    key);
                            list.add(menuButton);
                        }
                        // Groups are keyed by name, so of two groups with the same name only the
                        // later one is kept.
                        subButtons.put(pname, list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MenuEntity entity = new MenuEntity(buttons,subButtons);
        return entity;
    }

}
