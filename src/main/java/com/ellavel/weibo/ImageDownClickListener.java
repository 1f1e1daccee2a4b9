/*
 * Opens WeiboShowImageActivity when a WeiboImageDownView is clicked, passing its bigImageUrl in a
 * Bundle under "path". An empty URL opens nothing.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 查看图片
 * 
 * 
 */
class ImageDownClickListener implements View.OnClickListener {
	private final Context context;
	final WeiboImageDownView downView;

	ImageDownClickListener(final WeiboImageDownView downView, Context context) {
		this.downView = downView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// A null bigImageUrl is not equal to "", so it still starts the activity, with a null
		// path.
		if (!"".equals(downView.bigImageUrl)) {
			Intent intent = new Intent();
			intent.setClass(context, WeiboShowImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", downView.bigImageUrl);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

}
