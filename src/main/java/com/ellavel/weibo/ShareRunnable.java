package com.ellavel.weibo;

import com.utils.database.ImageFetcher;

/**
 * Wraps the fetch so it can run on another thread. Results arrive through activity.handler.
 */
class ShareRunnable implements Runnable {
	private final String text;
	final WeiboShowImageActivity activity;
	private final String imagePath;

	ShareRunnable(final WeiboShowImageActivity the, String text,
			String imagePath) {
		this.activity = the;
		this.text = text;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		ImageFetcher.fetch(
				text, imagePath, activity.handler);
	}
}
