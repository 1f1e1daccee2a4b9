/*
 * Pairs a url string with a Drawable.
 */
package com.ellavel.model;

import android.graphics.drawable.Drawable;

public class ImageTask extends BaseModel{
	public String url;
	public Drawable bit;
}
