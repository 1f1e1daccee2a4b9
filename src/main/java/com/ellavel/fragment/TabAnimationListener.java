/*
 * Finishes a tab switch once the indicator slide from animateSecondItem ends: it shows the target
 * indicator image, then restores the new tab from tabCache or loads it.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
	final BaseListFragment owner;
	private final View tab;
	private final View target;

	TabAnimationListener(BaseListFragment owner, View tab, View target) {
		this.owner = owner;
		this.tab = tab;
		this.target = target;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Called before currentTabView changes, so the hook still receives the previous tab.
		owner.onTabSwitched(tab, owner.currentTabView, target);
		owner.selectSecondItem(target);
		owner.currentTabView = tab;
		// Tag 'news_2' gives key 'news'.
		owner.tabKey = tab.getTag().toString().split("_")[0];
		owner.listView.setTag(owner.tabKey);
		// A cached page restores rows, page index and footer without a fetch; the footer stays
		// only when pageCount is not 0.
		ListPage page = (ListPage) owner.tabCache.get(owner.tabKey);
		if (page != null) {
			if (owner.adapter == null) {
				owner.adapter = new ItemAdapter(owner, page.items,
						owner.partType);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.items = page.items;
			}
			owner.canLoadMore = true;
			owner.pageIndex = page.pageIndex;
			if (owner.adManager != null && owner.adManager.clicked) {
				owner.adapter.onAdDismiss();
			}
			if (page.pageCount == 0) {
				owner.listView.removeFooterView(owner.footerView);
			} else {
				if (owner.listView.getFooterViewsCount() == 0) {
					owner.listView.addFooterView(owner.footerView);
				}
			}
			owner.adapter.notifyDataSetChanged();
			owner.loadingView.setVisibility(View.GONE);
			owner.listView.setSelection(0);
		} else {
			owner.loadTab(owner.tabKey);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
