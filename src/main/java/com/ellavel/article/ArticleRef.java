package com.ellavel.article;

import android.webkit.JavascriptInterface;

import com.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class ArticleRef {
	final BaseArticleActivity activity;

	public ArticleRef(BaseArticleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called by the page as window.loadhtml.showHTML(html) once it has finished loading. Each image
	 * path collected in activity.params is swapped for its cached file:// copy, and the result is
	 * kept as cacheDir/html/<nid>.html, which loadArticle opens next time.
	 */
	@JavascriptInterface
	public void showHTML(String html) {
		Iterator it = activity.params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			html = html.replace((String) entry.getKey(), (String) entry.getValue());
		}
		File file = new File(Constants.cacheDir + "html/" + activity.currentItem.nid + ".html");
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(html.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
