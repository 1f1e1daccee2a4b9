/*
 * Receives a downloaded image for the big-image popup, shows its drawable, and sets the caption
 * from the activity's shareTitle, hiding the caption when that title is empty.
 */
package com.ellavel.article;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.model.ImageTask;

class ImageLoadHandler extends Handler {

	final ArticleWebViewClient webViewClient;
	private final ImageView imageView;
	private final TextView infoView;

	ImageLoadHandler(ArticleWebViewClient client, ImageView imageView, TextView infoView) {
		this.webViewClient = client;
		this.imageView = imageView;
		this.infoView = infoView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (imageView != null) {
			// msg.obj is cast to ImageTask, whose bit field holds the drawable to show.
			ImageTask task = (ImageTask) msg.obj;
			imageView.setImageDrawable(task.bit);
			infoView.setText(webViewClient.activity.shareTitle);
			if (webViewClient.activity.shareTitle.equals("")) {
				infoView.setVisibility(View.GONE);
			} else {
				infoView.setVisibility(View.VISIBLE);
			}
		}
	}
}
