package mp.weixin.qq.com.commoninterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Create, read and delete the account's custom menu. Every call needs a current access token, such
 * as one from GetToken.auth.
 */
public interface IMenuOpt {
    /**
     * 创建菜单
     *
     * @param accessToken 调用接口的凭证
     * @param buttons     菜单项
     * @param subButtons  子菜单项
     * @return 菜单对象
     */
    public MenuEntity createMenu(String accessToken, List<MenuEntity.MenuButton> buttons, Map<String, ArrayList<MenuEntity.MenuButton>> subButtons);

    /**
     * 获取菜单
     *
     * @param accessToken 调用接口的凭证
     * @return 菜单对象
     */
    public MenuEntity getMenu(String accessToken);

    /**
     * 删除菜单
     *
     * @param accessToken 调用接口的凭证
     * @return 删除是否成功
     */
    public boolean deleteMenu(String accessToken);
}
