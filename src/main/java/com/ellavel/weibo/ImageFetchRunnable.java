package com.ellavel.weibo;

import com.utils.database.ImageFetcher;

/**
 * Wraps the fetch so it can run on another thread. Results arrive through activity.handler.
 */
class ImageFetchRunnable implements Runnable {
	private final String url;
	final WeiboShowImageActivity activity;
	private final String prefix;

	ImageFetchRunnable(final WeiboShowImageActivity activity, String url,
			String prefix) {
		this.activity = activity;
		this.url = url;
		this.prefix = prefix;
	}

	@Override
	public void run() {
		ImageFetcher.fetch(
				url, prefix, activity.handler);
	}
}
