/*
 * Callback that PullToRefreshListView invokes when a released pull starts refreshing.
 */
package com.ellavel.view;

public interface OnRefreshListener {
	public void onRefresh();
}
