/*
 * Shows and caches the header ad from loadAdWithListener, and opens tapped links outside the
 * WebView. On page finish it returns while pageTitle is null or the not-found text; otherwise it
 * hands the layout to the listener and stores it in adLayout for reuse.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class AdPageClient extends WebViewClient {
	final AdManager manager;
	private final AdListener listener;
	private final FrameLayout layout;
	private final Activity activity;
	AdPageClient(AdManager manager,AdListener listener, FrameLayout layout, Activity activity) {
		super();
		this.manager=manager;
		this.listener=listener;
		this.layout=layout;
		this.activity=activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		try {
			if (manager.pageTitle == null)
				return;
			else if (manager.pageTitle.equals("找不到网页"))
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 广告页加载成功后才显示并缓存布局
		listener.onAdLoaded(layout);
		manager.adLayout=layout;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Setting clicked first blocks every later loadAdWithListener call; a failed activity
		// start only shows a toast.
		manager.clicked = true;
		manager.listener.onAdDismiss();
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			AppUtils.showToastRes(ResourceIds.ad_show);
		}
		// Returning true keeps the WebView from loading the link itself.
		return true;
	}
}
