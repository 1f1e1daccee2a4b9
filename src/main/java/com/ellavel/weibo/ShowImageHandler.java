/*
 * Shows a downloaded full image in WeiboShowImageActivity. The ImageTask's drawable must be a
 * BitmapDrawable, and its bitmap is kept on the activity. Then the image view is shown, the
 * progress view is hidden and showBitmap draws the bitmap. A null image view or message object
 * gives a failure toast instead.
 */
package com.ellavel.weibo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.model.ImageTask;
import com.utils.AppUtils;

/**
 * 显示图片
 * 
 * 
 */
class ShowImageHandler extends Handler {
	final WeiboShowImageActivity activity;

	ShowImageHandler(final WeiboShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BitmapDrawable bitmapDrawable;
		
		if (activity.imageView != null && msg.obj != null) {
			// When the task's drawable is null, this block is skipped and whatever bitmap the
			// activity already holds is shown.
			if (((ImageTask) msg.obj).bit  != null) {
				bitmapDrawable = (BitmapDrawable) ((ImageTask) msg.obj).bit ;
				activity.bitmap = bitmapDrawable.getBitmap();
				// A drawable without a bitmap stops here, so the progress view stays visible.
				if (null == activity.bitmap) {
					AppUtils.showToast("图片下载失败");
					return;
				}
			}
			activity.imageView.setVisibility(View.VISIBLE);
			activity.progressView.setVisibility(View.GONE);
			activity.showBitmap(activity.bitmap);
			activity.imageView.invalidate();
		} else {
			AppUtils.showToast( "图片下载失败");
		}
	}
}
