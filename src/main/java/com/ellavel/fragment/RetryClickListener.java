/*
 * Retries loading the current tab. It disables further taps on the loading text, shows the
 * progress bar, sets the loading string, then calls loadTab with the current tabKey.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.ResourceIds;

class RetryClickListener implements View.OnClickListener {
	final BaseListFragment owner;

	RetryClickListener(BaseListFragment paramBaseListFragment) {
		this.owner = paramBaseListFragment;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.loadingText.setClickable(false);
		this.owner.processBar.setVisibility(View.VISIBLE);
		this.owner.loadingText.setText(this.owner.activity.getResources()
				.getString(ResourceIds.loading));
		this.owner.loadTab(this.owner.tabKey);
	}

}
