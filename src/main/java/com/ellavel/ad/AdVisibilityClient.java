/*
 * Shows or hides the banner WebView from loadAdInto and opens tapped links outside it. When the
 * page finishes, the WebView is hidden if adList is null or the not-found title was seen.
 * Otherwise it is shown and adList is cleared, so each result is used once.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class AdVisibilityClient extends WebViewClient {
	private final View adView;
	final AdManager manager;
	private final Activity activity;
	private final WebView webView;

	AdVisibilityClient(AdManager manager, View adView, Activity activity,WebView webView) {
		super();
		this.manager=manager;
		this.adView = adView;
		this.activity = activity;
		this.webView=webView;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (manager.adList == null || "找不到网页".equals(manager.lastTitle))
			webView.setVisibility(View.GONE);
		else
			try {
				webView.setVisibility(View.VISIBLE);
				manager.adList = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Hides the whole root view passed to loadAdInto, not only the WebView. Returning true
		// stops the WebView from loading the link itself.
		adView.setVisibility(View.GONE);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			AppUtils.showToastRes(ResourceIds.ad_show);
		}
		return true;
	}
}
