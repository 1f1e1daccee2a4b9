/*
 * Feeds the image worker one icon for each entry of ArticleDetailActivity.articles. Each URL is
 * UrlConfig.mainUrl followed by that entry's icon path.
 */
package com.ellavel.article;

import com.ellavel.model.ArticleItem;
import com.utils.UrlConfig;
import com.utils.database.ImageWorkerAdapter;

class IconAdapter extends ImageWorkerAdapter {
	@Override
	public int getCount() {
		return ArticleDetailActivity.articles.size();
	}

	@Override
	public Object getUrl(int location) {
		return UrlConfig.mainUrl + ((ArticleItem) ArticleDetailActivity.articles.get(location)).icon;
	}
}
