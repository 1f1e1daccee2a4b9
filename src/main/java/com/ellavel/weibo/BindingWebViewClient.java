/*
 * Drives the binding WebView. It shows the loading view while a page loads and checks each started
 * URL for two fixed prefixes: one closes the WeiboBangdingActivity, the other saves the returned
 * token and then asks the server for the user's details.
 */
package com.ellavel.weibo;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;

class BindingWebViewClient extends WebViewClient {

	BindingWebViewClient(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning the super result lets the WebView load the URL itself.
		activity.loadingView.setVisibility(View.VISIBLE);
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
	

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The cancel path closes the screen without passing the URL on to super.onPageStarted.
		if (url.startsWith("http://weibo_bind_canceled")) {
			activity.finish();
		} else {
			if (url.startsWith("http://weibo_binded/")) {
				// The token is the text after the last '='; a URL ending in "key=abc" stores "abc"
				// with the mark "true".
				activity.accountManager
						.updateWeiboMark(activity.siteName, "true",
								url.substring(url.lastIndexOf("=") + 1));
				// Cache and history are cleared before the local success page loads, so going back
				// cannot return to the provider's pages.
				activity.webView.clearCache(true);
				activity.webView.clearHistory();
				activity.webView
						.loadUrl("file:///android_asset/bangdingsuccess.html");
				// Only sina and qq fetch the user info, and only they report the recommend switch;
				// other sites close at once.
				if (activity.siteName.equals("sina")
						|| activity.siteName.equals("qq")) {
					try {
						WeiboApi.fetchUserInfo(activity.siteName,
								url.substring(url.lastIndexOf("=") + 1),
								activity.handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (activity.recommendOn) {
						try {
							WeiboApi
									.reportSugType(activity.siteName, "1",
											ShareApplication.instance.getVersionName(),
											activity.handler);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					activity.finish();
				}
			}
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		if (handler != null) {
			// Cancelling makes the WebView refuse the page on any certificate error.
			handler.cancel();
		}
	}

	final WeiboBangdingActivity activity;
}
