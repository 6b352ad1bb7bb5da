package mp.weixin.qq.com.utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The HTTP calls made to the platform's API.
 */
@SuppressWarnings("deprecation")
public class HttpUtils {

    /**
     * The API server's address: the system property weixin.api, read at each call, or the
     * platform's own.
     */
    public static String getApiUrl() {
        return System.getProperty("weixin.api", "https://api.weixin.qq.com");
    }

    public static DefaultHttpClient getHttpClient() {
        return new DefaultHttpClient();
    }

    /**
     * GET of url; the reply body decoded in charset.
     */
    public static String getHtml(DefaultHttpClient client, String url, String charset) throws IOException {
        return execute(client, new HttpGet(url), charset);
    }

    /**
     * POST of body, encoded in charset, to url; the reply body decoded in charset.
     */
    public static String postHtml(DefaultHttpClient client, String url, String charset, String body) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(body, charset));
        return execute(client, post, charset);
    }

    private static String execute(DefaultHttpClient client, HttpUriRequest request, String charset) throws IOException {
        HttpResponse response = client.execute(request);
        return EntityUtils.toString(response.getEntity(), charset);
    }
}
