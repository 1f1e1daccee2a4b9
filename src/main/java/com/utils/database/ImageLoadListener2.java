package com.utils.database;

/**
 * Supplies the image urls that ImageLoadListener.loadInto loads by position.
 */
public abstract class ImageLoadListener2 {
	public abstract int getCount();

	public abstract Object getUrl(int position);

	public int getSize() {
		return getCount();
	}
}
