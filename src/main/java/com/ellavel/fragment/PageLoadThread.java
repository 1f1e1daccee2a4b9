/*
 * Loads the next page of a BaseListFragment tab in the background. fetchData is asked first, and a
 * result with at least pageSize items is used directly. Otherwise the page is fetched from
 * UrlConfig.listUrl, and any smaller first result is appended after the remote items. Success is
 * announced with message 1 and advances pageIndex; an empty remote page posts 2.
 */
package com.ellavel.fragment;

import java.util.List;

import org.json.JSONException;

import com.utils.UrlConfig;

class PageLoadThread extends Thread {
	String requestKey;
	final BaseListFragment owner;

	PageLoadThread(BaseListFragment paramBaseListFragment) {
		this.owner = paramBaseListFragment;
	}

	@Override
	public void run() {
		// Captures the tab at the start so a remote result can be dropped if the tab changed
		// during the fetch.
		this.requestKey = this.owner.tabKey;
		try {
			this.owner.dataResult = owner.fetchData(owner.tabKey,
					owner.pageIndex, owner.pageSize);
			// When dataResult is non-null, its list must be non-null too for this size check. With
			// pageSize 20, a 20-item result is used directly.
			if ((this.owner.dataResult != null)
					&& (this.owner.dataResult.list.size() >= this.owner.pageSize)) {
				this.owner.handler.sendEmptyMessage(1);
				this.owner.pageIndex += 1;
				return;
			}
			// With pageSize 20, a 12-item first result falls through. If the remote page then
			// returns 20 items, the list becomes those 20 followed by the 12.
			List cachedItems = null;
			if (this.owner.dataResult != null)
				cachedItems = this.owner.dataResult.list;
			this.owner.dataResult = this.owner.fetchRemoteData(UrlConfig.listUrl,
					this.owner.tabKey, this.owner.pageIndex, this.owner.pageSize,
					false, this.owner.partType);
			if ((this.owner.dataResult != null)
					&& (this.owner.dataResult.list != null)
					&& (this.owner.dataResult.list.size() > 0)) {
				if (cachedItems != null)
					this.owner.dataResult.list.addAll(cachedItems);
				// A tab switch returns early with no message, no pageIndex change and no
				// onDataLoaded call.
				if (!this.owner.tabKey.equals(this.requestKey))
					return;
				this.owner.handler.sendEmptyMessage(1);
				this.owner.pageIndex += 1;
			} else
				// An empty page ends the list: message 2 removes the footer.
				this.owner.handler.sendEmptyMessage(2);
			// Reached after both a non-empty and an empty remote page. The fetchData path returns
			// earlier without calling it.
			this.owner.onDataLoaded(this.owner.dataResult);
			return;
		} catch (Exception localException) {
			// onLoadError runs first. A JSONException then posts 2, the same as an empty page, and
			// any other failure posts 4.
			this.owner.onLoadError(localException);
			localException.printStackTrace();
			if ((localException instanceof JSONException))
				this.owner.handler.sendEmptyMessage(2);
			else
				this.owner.handler.sendEmptyMessage(4);
		}

	}

}
