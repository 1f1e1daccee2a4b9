/*
 * Hides the video screen's loading view once the WebView reports 100 percent progress. Lower
 * progress values are ignored, and the super call is skipped for them too.
 */
package com.calvetix.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoChromeClient extends WebChromeClient {
    final VideoActivity activity;

    VideoChromeClient(VideoActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.loadingView.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }
}
