/*
 * Keeps one process-wide table from result codes to readable reason texts, filled by the static
 * block when the class is first used. Callers turn a code from an API reply into text with
 * getReasonByCode and can add or replace entries at run time with setNewCode. Both methods act on
 * the same static map, so an entry added by one caller is seen by every later lookup.
 */
package mp.weixin.qq.com.common;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {
    /**
     * Keys are the codes as decimal strings, so a lookup must pass "40001", not a number; "-1" and
     * "0" sit alongside the 4xxxx codes.
     */
    private static Map<String, String> errorCode = new HashMap<String, String>();
    static {
        errorCode.put("-1", "系统繁忙");
        errorCode.put("0", "请求成功");
        errorCode.put("40001", "验证失败");
        errorCode.put("40002", "不合法的凭证类型");
        errorCode.put("40003", "不合法的OpenID");
        errorCode.put("40004", "不合法的媒体文件类型");
        errorCode.put("40005", "不合法的文件类型");
        errorCode.put("40006", "不合法的文件大小");
        errorCode.put("40007", "不合法的媒体文件id");
        errorCode.put("40008", "不合法的消息类型");
        errorCode.put("40009", "不合法的图片文件大小");
        errorCode.put("40010", "不合法的语音文件大小");
        errorCode.put("40011", "不合法的视频文件大小");
        errorCode.put("40012", "不合法的缩略图文件大小");
        errorCode.put("40013", "不合法的APPID");
        errorCode.put("40014", "不合法的access_token");
        errorCode.put("40015", "不合法的菜单类型");
        errorCode.put("40016", "不合法的菜单类型");
        errorCode.put("40017", "不合法的按钮个数");
        errorCode.put("40018", "不合法的按钮名字长度");
        errorCode.put("40019", "不合法的按钮KEY长度");
        errorCode.put("40020", "不合法的按钮URL长度");
        errorCode.put("40021", "不合法的菜单版本号");
        errorCode.put("40022", "不合法的子菜单级数");
        errorCode.put("40023", "不合法的子菜单按钮个数");
        errorCode.put("40024", "不合法的子菜单按钮类型");
        errorCode.put("40025", "不合法的子菜单按钮名字长度");
        errorCode.put("40026", "不合法的子菜单按钮KEY长度");
        errorCode.put("40027", "不合法的子菜单按钮URL长度");
        errorCode.put("40028", "不合法的自定义菜单使用用户");
        errorCode.put("41001", "缺少access_token参数");
        errorCode.put("41002", "缺少appid参数");
        errorCode.put("41003", "缺少refresh_token参数");
        errorCode.put("41004", "缺少secret参数");
        errorCode.put("41005", "缺少多媒体文件数据");
        errorCode.put("41006", "缺少media_id参数");
        errorCode.put("41007", "缺少子菜单数据");
        errorCode.put("42001", "access_token超时");
        errorCode.put("43001", "需要GET请求");
        errorCode.put("43002", "需要POST请求");
        errorCode.put("43003", "需要HTTPS请求");
        errorCode.put("44001", "多媒体文件为空");
        errorCode.put("44002", "POST的数据包为空");
        errorCode.put("44003", "图文消息内容为空");
        errorCode.put("45001", "多媒体文件大小超过限制");
        errorCode.put("45002", "消息内容超过限制");
        errorCode.put("45003", "标题字段超过限制");
        errorCode.put("45004", "描述字段超过限制");
        errorCode.put("45005", "链接字段超过限制");
        errorCode.put("45006", "图片链接字段超过限制");
        errorCode.put("45007", "语音播放时间超过限制");
        errorCode.put("45008", "图文消息超过限制");
        errorCode.put("45009", "接口调用超过限制");
        errorCode.put("45010", "创建菜单个数超过限制");
        errorCode.put("46001", "不存在媒体数据");
        errorCode.put("46002", "不存在的菜单版本");
        errorCode.put("46003", "不存在的菜单数据");
        errorCode.put("47001", "解析JSON/XML内容错误");
    }

    /**
     * Returns the stored reason, or null when the code is not in the table, for example "99999" or
     * a code with surrounding spaces.
     */
    public static String getReasonByCode(String code) {
        return errorCode.get(code);
    }

    /**
     * Adds a new code or replaces the reason of an existing one, since the map keeps one reason
     * per key.
     */
    public static void setNewCode(String code, String reason) {
        // Both arguments must be non-null with at least one non-space character; trim is used only
        // for this test, so the code is stored as given and " 40001" becomes a key separate from
        // "40001".
        if(code == null || code.trim().length() < 1 || reason == null || reason.trim().length() < 1) {
            throw new IllegalArgumentException("arguments:code and reason can not be empty ");
        }
        errorCode.put(code, reason);
    }

}
