/*
 * Loads page 0 of the current tab on a background thread and reports through the fragment's
 * handler. Rows from fetchData are shown first when there are any; rows from fetchRemoteData then
 * replace them, unless the tab changed meanwhile. Errors go to onLoadError, then become message
 * 10004 for JSON errors and 4 for the rest.
 */
package com.ellavel.fragment;

import org.json.JSONException;

import com.ellavel.model.DataResult;
import com.utils.UrlConfig;

class DataLoadThread extends Thread {
	String lastTab;
	final BaseListFragment owner;

	DataLoadThread(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Kept so a finished fetch can tell whether the tab changed.
		lastTab = owner.tabKey;
		try {
			owner.dataResult = owner.fetchData(owner.tabKey, 0, owner.pageSize);
			if (owner.dataResult != null && owner.dataResult.list != null
					&& owner.dataResult.list.size() > 0) {
				owner.clearAdapterList();
				owner.handler.sendEmptyMessage(1);
			} else if (owner.partType.startsWith("AbsFavoritesActivity")) {
				owner.handler.post(new NotifyRunnable(this));
			}
			DataResult result = owner.fetchRemoteData(UrlConfig.listUrl,
					owner.tabKey, 0, owner.pageSize, true, owner.partType);
			if (result != null) {
				if (result.list != null
						&& result.list.size() > 0) {
					// Example: a load started for 'A' and the user moved to 'B'; tabKey no longer
					// equals lastTab, so the result is dropped.
					if (!owner.tabKey.equals(lastTab)) {
						return;
					}
					owner.dataResult = result;
					// A null adapter makes showData build a new one rather than append.
					owner.adapter = null;
					owner.handler.sendEmptyMessage(1);
				} else {
					// An empty favourites table sends 10004, the toast of the fragment's empty
					// message. For other lists message 0 only hides the loading view.
					owner.handler.sendEmptyMessage(owner.partType.startsWith("AbsFavoritesActivity") ? 10004 : 0);
				}
			}
			owner.onDataLoaded(result);
		} catch (Exception e) {
			owner.onLoadError(e);
			e.printStackTrace();
			if (e instanceof JSONException) {
				owner.handler.sendEmptyMessage(10004);
			} else {
				owner.handler.sendEmptyMessage(4);
			}
		}
	}
}
