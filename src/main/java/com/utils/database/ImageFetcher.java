package com.utils.database;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.ellavel.model.ImageTask;
import com.utils.Constants;

import java.io.File;

/**
 * Blocking download of a weibo image into cacheDir + "image/"; run it on a worker thread.
 */
public class ImageFetcher {
	/**
	 * Saves url as image/ + prefix + Constants.toCacheName(url) and sends an ImageTask to handler;
	 * msg.obj is null when the download failed.
	 */
	public static void fetch(String url, String prefix, Handler handler) {
		File file = new File(Constants.cacheDir + "image/" + prefix + Constants.toCacheName(url));
		Drawable drawable = ImageDownloader.load(url, file);
		Message msg = handler.obtainMessage();
		if (drawable != null) {
			ImageTask task = new ImageTask();
			task.url = url;
			task.bit = drawable;
			msg.obj = task;
		}
		handler.sendMessage(msg);
	}
}
