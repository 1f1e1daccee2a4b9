/*
 * Downloads a tapped image off the calling thread, handing the callback Handler to ImageDownloader
 * so the result can reach the popup's ImageLoadHandler.
 */
package com.ellavel.article;

import android.os.Handler;

import com.utils.database.ImageDownloader;

class ImageDownloadThread extends Thread {
	final ArticleWebViewClient webViewClient;
	private final Handler callback;
	private final String imageUrl;

	ImageDownloadThread(ArticleWebViewClient client, String imageUrl, Handler callback) {
		webViewClient = client;
		this.imageUrl = imageUrl;
		this.callback = callback;
	}

	@Override
	public void run() {
		ImageDownloader.download(imageUrl, callback);
	}
}
