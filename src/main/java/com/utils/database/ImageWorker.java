package com.utils.database;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 异步加载图片到ImageView: memory cache first, then a background task that tries the disk cache
 * and finally processBitmap. Call from the main thread.
 */
public abstract class ImageWorker {
	/**
	 * The task currently loading into each view.
	 */
	static final Map<ImageView, ImageLoadTask> tasks = new WeakHashMap<ImageView, ImageLoadTask>();

	public ImageCache imageCache;
	ImageWorkerAdapter adapter;
	boolean exitTasksEarly = false;
	final Resources resources;

	protected ImageWorker(Context context) {
		resources = context.getResources();
	}

	/**
	 * Loads the url into imageView; a load of another url running for the view is cancelled.
	 */
	public void displayImage(String url, ImageView imageView) {
		Bitmap bitmap = null;
		if (imageCache != null) {
			bitmap = imageCache.getFromMemory(url);
		}
		if (bitmap != null) {
			unbind(imageView);
			imageView.setImageBitmap(bitmap);
		} else {
			ImageLoadTask running = tasks.get(imageView);
			if (running != null && url.equals(running.url)) {
				return;
			}
			unbind(imageView);
			imageView.setImageDrawable(null);
			ImageLoadTask task = new ImageLoadTask(this, url, imageView);
			tasks.put(imageView, task);
			task.execute();
		}
	}

	/**
	 * Loads the url that adapter gives for position.
	 */
	public void loadInto(int position, ImageView imageView) {
		displayImage((String) adapter.getUrl(position), imageView);
	}

	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	/**
	 * Cancels the load running for imageView, if any.
	 */
	public static void unbind(ImageView imageView) {
		ImageLoadTask task = tasks.remove(imageView);
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Runs on a worker thread; returns the bitmap for url or null.
	 */
	protected abstract Bitmap processBitmap(String url);

	/**
	 * Called on the main thread when the task finishes uncancelled.
	 */
	void onLoaded(ImageLoadTask task, ImageView imageView, Bitmap bitmap) {
		if (tasks.get(imageView) == task) {
			tasks.remove(imageView);
			if (bitmap != null && !exitTasksEarly) {
				imageView.setImageDrawable(new BitmapDrawable(resources, bitmap));
			}
		}
	}
}
