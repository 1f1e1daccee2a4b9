/*
 * Puts a downloaded image on screen for a WeiboImageDownView. The message carries an ImageTask,
 * and the view found in bigImage under the task's url tag gets the drawable and is made visible.
 * If no view has that tag, the result is dropped.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.model.ImageTask;

class ImageDownHandler extends Handler {
	final WeiboImageDownView downView;

	ImageDownHandler(final WeiboImageDownView downView) {
		this.downView = downView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ImageTask imageTask = (ImageTask) msg.obj;
		View view = downView.bigImage.findViewWithTag(imageTask.url);
		if (view != null) {
			ImageView bm = (ImageView) view;
			bm.setImageDrawable(imageTask.bit);
			bm.setVisibility(View.VISIBLE);
		}
	}
}
