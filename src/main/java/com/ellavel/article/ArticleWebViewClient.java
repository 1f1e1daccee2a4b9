/*
 * Drives the article WebView. Each png or jpg request is recorded in the activity's params map and
 * downloaded to the cache in the background. A finished page, other than the bundled error page,
 * gets its date display mode and a read mark. Image links open a popup. When no saved html file
 * exists for the item, the page script is asked to pass its markup to window.loadhtml.showHTML,
 * which uses params to point image paths at cached files. Local file loads, image loads and page
 * finishes each send message 1 to weiboHandler.
 */
package com.ellavel.article;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.ellavel.startup.ContentLoader;
import com.utils.Constants;
import com.utils.UrlConfig;
import com.utils.database.PrefsUtil;

import java.io.File;

class ArticleWebViewClient extends WebViewClient {
	final BaseArticleActivity activity;

	ArticleWebViewClient(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		if (url.startsWith("file")) {
			activity.weiboHandler.sendEmptyMessage(1);
		} else {
			if (url.endsWith("png") || url.endsWith("jpg")) {
				activity.weiboHandler.sendEmptyMessage(1);
				String cacheName = Constants.toCacheName(url);
				activity.params.put(url.replace(UrlConfig.mainUrl, ""), "file://" + Constants.cacheDir + "image/" + cacheName);
				new ImageCacheThread(this, cacheName, url).start();
			}
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.weiboHandler.sendEmptyMessage(1);
		
		// The error page is neither marked read nor saved as the article's cached markup.
		if (!"file:///android_asset/errorzh.html".equals(url)) {
			activity.onPrepare();
			if (PrefsUtil.getBoolean("isdate")) {
				// 显示时间
				activity.webView.loadUrl("javascript:ms()");
			} else {
				// 不显示时间
				activity.webView.loadUrl("javascript:mc()");
			}
			// 标志已经阅读
			ContentLoader.markRead(activity.currentItem.n_mark);
			super.onPageFinished(view, url);
			// Only a load with no saved file for this nid snapshots the page; later loads find the
			// file and skip it.
			if (!new File(Constants.cacheDir + "html/" + activity.currentItem.nid + ".html").exists()) {
				activity.webView.loadUrl("javascript:window.loadhtml.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.shouldOverrideUrl(url)) {
			return true;
		} else if (url.endsWith(".jpg") || url.endsWith(".png")) {
			// 加载大图
			View popupView = LayoutInflater.from(activity).inflate(LayoutIds.article_bigimage, null);
			popupView.setOnClickListener(new ImagePopupDismissListener(this));
			// Any earlier popup is dismissed first, so at most one big-image popup is open.
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
				activity.popupWindow = null;
			}
			activity.popupWindow = new PopupWindow(popupView, PrefsUtil.dpToPx(PrefsUtil.popupWidth), PrefsUtil.dpToPx(PrefsUtil.popupHeight));
			final ImageView imageView = (ImageView) popupView.findViewById(ViewIds.articl_big_image);
			final TextView infoView = (TextView) popupView.findViewById(ViewIds.image_info);
			Handler callback = new ImageLoadHandler(this, imageView, infoView);
			new ImageDownloadThread(this, url, callback).start();
			infoView.setText(activity.shareTitle);
			activity.popupWindow.showAsDropDown(activity.webView);
			return true;
		} else if ("ellavel:touch:start".equals(url) || "ellavel:touch:move".equals(url) || "ellavel:touch:end".equals(url)) {
			return true;
		} else {
			return false;
		}
	}
}
