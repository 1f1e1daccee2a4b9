/*
 * Fetches the next gallery page from the network in the background. A non-empty page becomes
 * pageData and is announced with message 1, so updateGallery replaces the gallery with it. An
 * empty or null page posts 9, the no-more-data toast. pageIndex advances after either outcome, but
 * not after an exception, which posts 10006 for a JSONException and 4 otherwise.
 */
package com.ellavel.fragment;

import org.json.JSONException;

import com.utils.UrlConfig;

class LoadMoreThread extends Thread {
	final HomeGalleryFragment owner;

	LoadMoreThread(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void run() {
		try {
			this.owner.pageData = this.owner.fetchPage(UrlConfig.homeUrl, this.owner.pageIndex,
					this.owner.pageSize, false);
			if ((this.owner.pageData != null)
					&& (this.owner.pageData.list != null)
					&& (this.owner.pageData.list.size() > 0)) {
				this.owner.adapter = null;
				this.owner.handler.sendEmptyMessage(1);
			} else {
				this.owner.handler.sendEmptyMessage(9);
			}
			this.owner.pageIndex += 1;
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			if ((localException instanceof JSONException))
				this.owner.handler.sendEmptyMessage(10006);
			else
				this.owner.handler.sendEmptyMessage(4);
		}
	}

}
