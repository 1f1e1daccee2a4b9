package com.utils.database;

/**
 * Supplies the image urls that ImageWorker.loadInto loads by position.
 */
public abstract class ImageWorkerAdapter {
	public abstract int getCount();

	public abstract Object getUrl(int position);

	public int getSize() {
		return getCount();
	}
}
