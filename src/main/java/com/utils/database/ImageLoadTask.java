/*
 * Runs on AsyncTask's worker thread and hands its result to ImageWorker.onLoaded on the main
 * thread. Both load steps first recheck isCancelled and loader.exitTasksEarly, so a cancelled task
 * skips the slower work.
 */
package com.utils.database;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads one url for ImageWorker: disk cache, else processBitmap; the result is put into
 * the cache.
 */
class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final ImageWorker loader;
	final String url;
	final ImageView imageView;

	ImageLoadTask(ImageWorker loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bitmap = null;
		if (loader.imageCache != null && !isCancelled() && !loader.exitTasksEarly) {
			bitmap = loader.imageCache.readFromDisk(url);
		}
		if (bitmap == null && !isCancelled() && !loader.exitTasksEarly) {
			bitmap = loader.processBitmap(url);
		}
		// Bitmaps from either source go to putBitmap, including ones just read from disk.
		if (bitmap != null && loader.imageCache != null) {
			loader.imageCache.putBitmap(url, bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		loader.onLoaded(this, imageView, bitmap);
	}
}
