package mp.weixin.qq.com;

/**
 * One item of a news message.
 */
public class Article {
	public String title;
	public String description;
	public String picUrl;
	public String url;

	public Article(String title, String description, String picUrl,
			String url) {
		this.title = title;
		this.description = description;
		this.picUrl = picUrl;
		this.url = url;
	}
}
