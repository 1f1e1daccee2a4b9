/*
 * AsyncTask that reloads the first page of a BaseListFragment tab from the network. doInBackground
 * delegates to fetchInitialPage, which calls onPauseExtra, resets pageIndex to 0 and canLoadMore
 * to true, fetches with the head flag set, and posts message 1 for a non-empty result.
 * onPostExecute hands the result to afterLoad on the UI thread. afterLoad ends the pull-to-refresh
 * for the current tabKey and calls onDestroyExtra. Every path returns an empty array.
 */
package com.ellavel.fragment;

import android.os.AsyncTask;

import com.ellavel.view.PullToRefreshListView;
import com.utils.UrlConfig;

import org.json.JSONException;

public class RefreshTask extends AsyncTask {
	final BaseListFragment owner;

	public RefreshTask(BaseListFragment paramBaseListFragment) {
		this.owner = paramBaseListFragment;
	}

	/**
	 * listView must be a PullToRefreshListView, or the cast throws.
	 */
	protected void afterLoad(String[] paramArrayOfString) {
		((PullToRefreshListView) this.owner.listView)
				.onRefreshComplete(this.owner.tabKey);
		this.owner.onDestroyExtra();
		super.onPostExecute(paramArrayOfString);
	}

	// 刷新数据
	protected String[] fetchInitialPage(Object[] paramVarArgs) {
		// If the tab changes during the fetch, the result is neither announced nor passed to
		// onDataLoaded, though dataResult has already been overwritten.
		String startTab = this.owner.tabKey;
		this.owner.onPauseExtra();
		try {
			this.owner.pageIndex = 0;
			this.owner.canLoadMore = true;
			this.owner.dataResult = this.owner.fetchRemoteData(
					UrlConfig.listUrl, this.owner.tabKey,
					this.owner.pageIndex, this.owner.pageSize, true,
					this.owner.partType);
			if ((this.owner.dataResult != null)
					&& (this.owner.dataResult.list != null)
					&& (this.owner.dataResult.list.size() > 0)) {
				if (!this.owner.tabKey.equals(startTab))
					return new String[0];
				this.owner.adapter = null;
				this.owner.handler.sendEmptyMessage(1);
			}
			this.owner.onDataLoaded(this.owner.dataResult);
			return new String[0];
		} catch (Exception localException) {
			localException.printStackTrace();
			// On failure onDataLoaded is skipped. A JSONException posts 10004 and any other
			// failure posts 4.
			if ((localException instanceof JSONException))
				this.owner.handler.sendEmptyMessage(10004);
			else
				this.owner.handler.sendEmptyMessage(4);
		}
		return new String[0];
	}

	protected Object doInBackground(Object[] paramArrayOfParams) {
		return fetchInitialPage(paramArrayOfParams);
	}

	protected void onPostExecute(Object paramObject) {
		afterLoad((String[]) paramObject);
	}
}
