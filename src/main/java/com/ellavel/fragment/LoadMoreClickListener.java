/*
 * On a tap on the footer's info area, shows the loading state and calls loadMore.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.ResourceIds;

class LoadMoreClickListener implements View.OnClickListener {
	final BaseListFragment owner;

	LoadMoreClickListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.canLoadMore) {
			try {
				owner.footerText.setText(owner.activity.getResources()
						.getString(ResourceIds.loading));
				owner.footerProgress.setVisibility(View.VISIBLE);
				// Cleared first, so further taps are ignored until showData, message 4 or a tab
				// switch sets it again.
				owner.canLoadMore = false;
				owner.loadMore();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
