/*
 * Opens an enlarged image in a dialog when a WeiboImageView is clicked. A fresh layout is inflated
 * and shown through DialogHelper, and then the big image is loaded into the layout's image view
 * with the "bmiddle_" argument. An empty bigImageUrl does nothing.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.LayoutIds;
import com.ellavel.StyleIds;
import com.ellavel.ViewIds;
import com.utils.DialogHelper;

class ImageClickListener implements View.OnClickListener {
	private final Context context;
	final WeiboImageView imageView;

	ImageClickListener(final WeiboImageView imageView, Context context) {
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (!"".equals(imageView.bigImageUrl)) {
			imageView.bigImageLayout = LayoutInflater.from(context).inflate(LayoutIds.bigimage_new, null);
			imageView.bigImageLayout.setEnabled(true);
			// The context must be an Activity, since it is cast here for DialogHelper.
			DialogHelper.showDialog((Activity) context, imageView.bigImageLayout, StyleIds.dialoga);
			
			// ImageHandler searches bigImage by the image URL tag when a download ends. bigImage
			// is replaced on every click, so results go to the latest dialog.
			imageView.bigImage = (ImageView) imageView.bigImageLayout.findViewById(ViewIds.image);
			imageView.bigImage.setEnabled(false);
			imageView.loadImage(imageView.bigImage, imageView.bigImageUrl, "bmiddle_");
		}
	}

}
