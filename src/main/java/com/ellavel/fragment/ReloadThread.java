/*
 * Reloads the gallery's first page straight from the network, without the local page that
 * InitialLoadThread shows first. A non-empty result is stored in pageData and posted as message 1,
 * and an empty one posts nothing. A JSONException posts 10006 and any other failure posts 4.
 */
package com.ellavel.fragment;

import org.json.JSONException;

import com.utils.UrlConfig;

class ReloadThread extends Thread {
	final HomeGalleryFragment owner;

	ReloadThread(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void run() {
		try {
			this.owner.adapter = null;
			this.owner.pageIndex = 0;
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
			if ((localException instanceof JSONException))
				this.owner.handler.sendEmptyMessage(10006);
			else
				this.owner.handler.sendEmptyMessage(4);
		}
	}

}
