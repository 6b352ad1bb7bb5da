/*
 * Models a menu as a list of top-level leaf buttons plus a map from group name to that group's
 * sub-buttons, and turns it into the JSON body {"button":[...]} for the menu API. menu2JSON writes
 * every leaf first and then one object per group carrying name and sub_button. Leaves therefore
 * always come before groups in the output, whatever order they were added in, and groups follow
 * the map's iteration order. The constructor and setters keep the given references, so later
 * changes to those collections appear in the next serialization.
 */
package mp.weixin.qq.com.commoninterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mp.weixin.qq.com.MMException;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONBuilder;
import net.sf.json.util.JSONStringer;

public class MenuEntity {

    private List<MenuButton> buttons = new ArrayList<MenuButton>();
    private Map<String, ArrayList<MenuButton>> subButtons = new HashMap<String, ArrayList<MenuButton>>(); //key为父菜单项的名称，value为这个父菜单项的子菜单集合

    /**
     * JSONObject.fromObject serializes a button through its getters, so its JSON carries the keys
     * type, name and key.
     */
    public static class MenuButton {
        protected String type;
        protected String name;
        protected String key;

        public MenuButton(String type, String name, String key) {
            this.type = type;
            this.name = name;
            this.key = key;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }
    }

    public MenuEntity(List<MenuButton> buttons, Map<String, ArrayList<MenuButton>> subButtons) {
        this.buttons = buttons;
        this.subButtons = subButtons;
    }

    public String menu2JSON() {
        JSONStringer stringer = new JSONStringer();
        JSONBuilder jb = stringer.object().key("button").array();
        // At least one top-level leaf is required even when groups exist; a menu made only of
        // groups is rejected with MMException.
        if(buttons == null || buttons.size() < 1) {
            throw new MMException("至少包含一个菜单项");
        }
        for(MenuButton mb : buttons) {
            JSONObject jsonObject = JSONObject.fromObject(mb);
            jb.value(jsonObject);
        }
        if(subButtons != null) {
            Iterator<Map.Entry<String, ArrayList<MenuButton>>> iterator = subButtons.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, ArrayList<MenuButton>> entry = iterator.next();
                jb.object().key("name").value(entry.getKey()).key("sub_button").array();
                // Each map value must be non-null, because a null list fails here with
                // NullPointerException.
                Iterator<MenuButton> mbIt = entry.getValue().iterator();
                while(mbIt.hasNext()) {
                    MenuButton smb = mbIt.next();
                    JSONObject jsonObject = JSONObject.fromObject(smb);
                    jb.value(jsonObject);
                }
                jb.endArray().endObject();
            }
        }

        jb.endArray().endObject();
        return jb.toString();
    }

    public List<MenuButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<MenuButton> buttons) {
        this.buttons = buttons;
    }

    public Map<String, ArrayList<MenuButton>> getSubButtons() {
        return subButtons;
    }

    public void setSubButtons(Map<String, ArrayList<MenuButton>> subButtons) {
        this.subButtons = subButtons;
    }

    /**
     * Builds leaves name0/key0 and name1/key1 and one group "菜单" holding the single button "hello
     * word0", then prints {"button":[leaf0, leaf1, {"name":"菜单","sub_button":[...]}]}.
     */
    public static void main(String args[]) {
        Map<String, ArrayList<MenuButton>> subButtons = new HashMap<String, ArrayList<MenuButton>>();
        List<MenuButton> buttons = new ArrayList<MenuButton>();
        for(int i = 0; i < 2; i++) {
            String key = "key" + i, name = "name" + i, type = "click";
            MenuButton button = new MenuButton(type, name, key);
            buttons.add(button);
        }
        for(int i = 0; i < 1; i++) {
            String key = "key" + i, name = "hello word" + i, type = "click";
            MenuButton button = new MenuButton(type, name, key);
            ArrayList<MenuButton> listButton = new ArrayList<MenuEntity.MenuButton>();
            listButton.add(button);
            subButtons.put("菜单", listButton);
        }
        MenuEntity entity = new MenuEntity(buttons, subButtons);
        System.out.println(entity.menu2JSON());
    }

}
