/*
 * Pull-to-refresh callback; each pull starts a new RefreshTask for the fragment.
 */
package com.ellavel.fragment;

import com.ellavel.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final BaseListFragment owner;

	RefreshListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		new RefreshTask(owner).execute();
	}
}
