/*
 * Handles taps on gallery items by passing the tapped article, its index within its section list,
 * and that list to the owner's ItemChosenListener. The list is looked up in sectionLists by
 * gallery position. Nothing happens when no listener is set.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ellavel.model.Article;
import com.ellavel.model.PicArticle;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HomeGalleryFragment owner;

	ItemClickListener(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Article article = (Article) paramAdapterView
				.getItemAtPosition(paramInt);

		if (this.owner.getItemListener() != null) {
			// For sugfrom 0, indexOf searches localItems, which holds the same instances, and
			// yields -1 if the article is absent. recentItems holds copies, so sugfrom 1 is
			// matched by nid instead. Any other sugfrom leaves the index at 0 and gets a null
			// list.
			int i = 0;
			switch (article.sugfrom) {
			case 0:
				i = this.owner.localItems.indexOf(article);
				break;
			case 1:
				PicArticle copy = new PicArticle();
				copy.nid = article.nid;
				copy.title = article.title;
				copy.des = article.des;
				i = this.owner.findIndexByNid(this.owner.recentItems,
						copy);
				break;
			}
			this.owner.itemListener.onItemChosen(article, i,
					(List) this.owner.sectionLists.get(Integer
							.valueOf(paramInt)));
		}
	}

}
