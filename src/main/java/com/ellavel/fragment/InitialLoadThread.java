/*
 * Loads the gallery's first page in the background in two steps. The page from loadLocalPage is
 * shown first, then the network page from fetchPage replaces it. Each non-empty result is stored
 * in the owner's pageData and announced with message 1, so MessageHandler rebuilds the gallery
 * once per step. A JSONException posts 10006 and any other failure posts 4, the network-error
 * toast.
 */
package com.ellavel.fragment;

import org.json.JSONException;

import com.utils.UrlConfig;

class InitialLoadThread extends Thread {
	final HomeGalleryFragment owner;

	InitialLoadThread(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void run() {
		try {
			this.owner.adapter = null;
			this.owner.pageIndex = 0;
			this.owner.pageData = this.owner.loadLocalPage(this.owner.pageIndex,
					this.owner.pageSize);
			if ((this.owner.pageData != null)
					&& (this.owner.pageData.list != null)
					&& (this.owner.pageData.list.size() > 0)) {
				this.owner.handler.sendEmptyMessage(1);
			}
			this.owner.pageData = this.owner.fetchPage(UrlConfig.homeUrl, this.owner.pageIndex,
					this.owner.pageSize, true);
			if ((this.owner.pageData != null)
					&& (this.owner.pageData.list != null)
					&& (this.owner.pageData.list.size() > 0)) {
				this.owner.handler.sendEmptyMessage(1);
			}
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			// An exception from loadLocalPage lands here too, and the network fetch is then never
			// tried.
			if ((localException instanceof JSONException))
				this.owner.handler.sendEmptyMessage(10006);
			else
				this.owner.handler.sendEmptyMessage(4);
		}
	}

}
