/*
 * Builds a news reply: the caller supplies an article count, a list of articles and a FuncFlag,
 * and mmMsg2XML appends them in that order under the root of the base document, one item element
 * per article.
 */
package mp.weixin.qq.com;

import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 消息体为news类别的消息体对象
 * 
 */
@SuppressWarnings("serial")
public class NewsMsg extends MmMsg {
	private int articleCount = 0;
	private List<Article> articles;
	private String funcFlag;
	private Document newsDom;

	public NewsMsg(String toUserName, String fromUserName, int articleCount,
			List<Article> articles, String funcFlag) {
		super(toUserName, fromUserName, new Date().getTime() + "",
				MsgTag.NEWS_TAG);
		// The count is stored as given and is never checked against articles.size(), so
		// ArticleCount can differ from the number of item elements.
		this.articleCount = articleCount;
		this.articles = articles;
		this.newsDom = super.commonDom;
		this.funcFlag = funcFlag;
	}

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public String getFuncFlag() {
		return funcFlag;
	}

	public void setFuncFlag(String funcFlag) {
		this.funcFlag = funcFlag;
	}

	@Override
	public String mmMsg2XML() {
		Element root = newsDom.getRootElement();
		root.addElement("ArticleCount").addText(articleCount + "");
		Element arts = root.addElement("Articles");

		// A null or empty list still yields an empty Articles element; for example, count 0 and no
		// articles gives an empty Articles element followed by FuncFlag.
		if (articles != null && articles.size() > 0) {
			Element item;
			for (Article a : articles) {
				item = arts.addElement("item");
				item.addElement("Title").addCDATA(a.title);
				item.addElement("Description").addCDATA(a.description);
				item.addElement("PicUrl").addCDATA(a.picUrl);
				item.addElement("Url").addCDATA(a.url);
			}
		}

		root.addElement("FuncFlag").addText(funcFlag);
		return root.asXML();
	}

}
