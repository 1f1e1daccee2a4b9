/*
 * Downloads an article image in the background only when no cached file exists under image/ for
 * its cache name; no callback is passed, and errors are logged.
 */
package com.ellavel.article;

import com.utils.Constants;
import com.utils.database.ImageDownloader;

class ImageCacheThread extends Thread {
	final ArticleWebViewClient webViewClient;
	private final String cacheName;
	private final String imageUrl;

	ImageCacheThread(ArticleWebViewClient client, String cacheName, String imageUrl) {
		this.webViewClient = client;
		this.cacheName = cacheName;
		this.imageUrl = imageUrl;
	}

	public void run() {
		try {
			if (!Constants.fileExists("image/" + cacheName)) {
				ImageDownloader.download(imageUrl, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
