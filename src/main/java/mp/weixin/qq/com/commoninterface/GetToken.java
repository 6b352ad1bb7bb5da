/*
 * Requests an access token from the remote API with an app id and secret and returns a two-element
 * array: index 0 holds the token, index 1 holds expires_in as text.
 */
package mp.weixin.qq.com.commoninterface;

import mp.weixin.qq.com.MMException;
import mp.weixin.qq.com.utils.HttpUtils;

import net.sf.json.JSONObject;

import org.apache.http.impl.client.DefaultHttpClient;

public class GetToken {

	public static String[] auth(String appid, String appSecret) {
		String accessUrl = HttpUtils.getApiUrl() + "/cgi-bin/token?"
				+ "grant_type=client_credential&";
		StringBuffer sb = new StringBuffer(accessUrl);
		sb.append("appid=" + appid).append("&secret=" + appSecret);
		DefaultHttpClient httpclient = HttpUtils.getHttpClient();
		String tokenUrl = sb.toString();
		String[] result = new String[2];
		try {
			String html = HttpUtils.getHtml(httpclient, tokenUrl,
					"UTF-8");
			JSONObject json = JSONObject.fromObject(html);
			if(json.containsKey("access_token")) {
				result[0] = json.getString("access_token");
				result[1] = json.getString("expires_in");
			}
			else if(json.containsKey("errcode")) {
				// The exception thrown here is caught by the handler below, which only prints it.
				// On an error reply the caller therefore gets both entries null, the same as when
				// the reply has neither key.
				throw new MMException("error code:"
						+ json.getString("errcode") + " "
						+ json.getString("errmsg") + "\n");
			}

		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return result;
	}
	

	
}
