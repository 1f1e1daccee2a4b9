package com.ellavel.zoom;

/**
 * Told the index of the page the image pager has just settled on, e.g. to show that picture's
 * caption.
 */
public interface PageSelectListener {
	void showItem(int position);
}
