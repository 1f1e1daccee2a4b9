package com.ellavel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ellavel.model.Article;
import com.ellavel.model.Article2;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HomeGalleryFragment owner;

	ItemClickListener(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Article localArticle1 = (Article) paramAdapterView
				.getItemAtPosition(paramInt);

		if (this.owner.getItemListener() != null) {
			int i = 0;
			// sugfrom 0 is looked up by object in localItems. sugfrom 1 is matched by nid against
			// recentItems, which holds copies. Any other value leaves the index at 0.
			switch (localArticle1.sugfrom) {
			case 0:
				i = this.owner.localItems.indexOf(localArticle1);
				break;
			case 1:
				Article2 localArticle2 = new Article2();
				localArticle2.nid = localArticle1.nid;
				localArticle2.title = localArticle1.title;
				localArticle2.des = localArticle1.des;
				i = this.owner.findIndexByNid(this.owner.recentItems,
						localArticle2);
				break;
			}
			this.owner.itemListener.onItemChosen(localArticle1, i,
					(List) this.owner.sectionLists.get(Integer
							.valueOf(paramInt)));
		}
	}

}
