/*
 * Handles tab taps: it saves the current tab's rows into tabCache, turns the list into a loading
 * state, then switches through the indicator animation or directly.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.ResourceIds;
import com.ellavel.view.PullToRefreshListView;

import java.util.ArrayList;

class TabClickListener implements View.OnClickListener {
	final BaseListFragment owner;

	TabClickListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Tapping the tab already shown does nothing.
		if (!owner.tabKey.equals(view.getTag().toString().split("_")[0])) {
			if (owner.adapter != null && owner.adapter.items != null
					&& owner.adapter.items.size() > 0) {
				// Only a non-empty list is saved, together with its page index, load-more flag and
				// footer count.
				owner.tabCache.put(owner.tabKey, new ListPage(owner.adapter.items,
						owner.pageIndex, owner.canLoadMore,
						owner.listView.getFooterViewsCount()));
				owner.adapter.items = new ArrayList();
				owner.adapter.notifyDataSetChanged();
				owner.loadingText.setClickable(false);
				owner.processBar.setVisibility(View.VISIBLE);
				owner.loadingText.setText(owner.activity.getResources().getString(
						ResourceIds.loading));
				owner.loadingView.setVisibility(View.VISIBLE);
				owner.postDataLoaded();
				((PullToRefreshListView) owner.listView)
						.onRefreshComplete(null);
			}
			owner.listView.removeFooterView(owner.footerView);
			if (owner.useMoveAnim) {
				// The number after '_' picks the matching indicator; when the animation is off
				// that entry is null, because initTabs creates no images then.
				owner.animateSecondItem(
						view,
						owner.moveImages[Integer.parseInt(view.getTag().toString()
								.split("_")[1])]);
			} else {
				owner.switchTab(view,
						owner.moveImages[Integer.parseInt(view.getTag().toString()
								.split("_")[1])]);
			}
		}
	}
}
