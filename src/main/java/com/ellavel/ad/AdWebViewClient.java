/*
 * Shows the ad once its page has loaded and sends every link the page opens to outside apps.
 * onPageFinished reads the adInfo that AdChromeClient set from the page title, sizes the view, and
 * picks the direction the ad slides in from.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class AdWebViewClient extends WebViewClient {
	final AdManager owner;
	private final Activity activity;
	private final WebView webView;

	AdWebViewClient(AdManager owner, Activity activity, WebView webView) {
		this.owner = owner;
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AdInfo adInfo = owner.adInfo;
		if (adInfo != null) {
			// Sets full width, with adInfo.pos as the height in pixels.
			webView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, adInfo.pos));
			// The type is compared as text: 1 is left, 2 right, 3 top and 4 bottom. Any other
			// value resizes the view but calls no show method.
			if ("1".equals(adInfo.type + "")) {
				owner.showFromLeft(webView, adInfo);
			} else if ("2".equals(adInfo.type + "")) {
				owner.showFromRight(webView, adInfo);
			} else if ("3".equals(adInfo.type + "")) {
				owner.showFromTop(webView, adInfo);
			} else if ("4".equals(adInfo.type + "")) {
				owner.showFromBottom(webView, adInfo);
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			AppUtils.showToastRes(ResourceIds.ad_show);
		}
		// Returning true keeps the WebView from loading the link itself, even when no app could
		// open it.
		return true;
	}

}
