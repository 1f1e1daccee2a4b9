package com.utils.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images scaled down to about imageSize px on each side.
 */
public abstract class ImageResizer extends ImageWorker {
	protected int imageSize;

	protected ImageResizer(Context context, int imageSize) {
		super(context);
		this.imageSize = imageSize;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	/**
	 * While true, running loads stop and finished ones are not shown.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void setAdapter(ImageWorkerAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageWorkerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Decodes data with the largest power-of-two sample size that keeps both sides at least
	 * imageSize.
	 */
	protected Bitmap decodeSampledBitmap(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= imageSize
				&& options.outHeight / (sampleSize * 2) >= imageSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
