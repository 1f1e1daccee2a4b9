package com.calvetix.ui;

import android.text.Html;

import com.ellavel.article.ArticleDetailActivity;
import com.ellavel.model.ArticleItem;

public class ImageDetailActivity extends ArticleDetailActivity {
	
	@Override
	public void showItem(int index) {
		try {
			if (articles != null) {
				// Shows the 1-based position in red over the total. For example, index 0 of 5
				// shows "1/5".
				indexText.setText(Html.fromHtml("<font color='#FF0000'>"
						+ (index + 1) + "</font>/" + articles.size()));
				ArticleItem articleItem = (ArticleItem) articles.get(index);
				currentItem = articleItem;
				// Null or the text "null" is shown as a single space.
				if (articleItem.des == null || articleItem.des.equals("null")) {
					contentText.setText(" ");
				} else {
					contentText.setText(articleItem.des);
				}
				if (articleItem.title == null
						|| articleItem.title.equals("null")) {
					titleText.setText(" ");
				} else {
					titleText.setText(articleItem.title);
				}
			}
			// Reached only if nothing above threw, so a bad index leaves position unchanged.
			position = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterInit() {
		// The drawer is toggled before the base afterInit runs.
		slidingDrawer.toggle();
		super.afterInit();
	}
}
