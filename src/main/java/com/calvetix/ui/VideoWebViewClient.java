/*
 * Intercepts every navigation in the video WebView. Links ending in .mp4 or .m3u8 open the native
 * player with the current item and index under request code 1; any other link loads in the same
 * WebView.
 */
package com.calvetix.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvetix.palyer.VideoPlayerActivity;

class VideoWebViewClient extends WebViewClient {
    final VideoActivity activity;

    VideoWebViewClient(VideoActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 视频地址交给本地播放器处理
        if (url.endsWith(".mp4") || url.endsWith(".m3u8")) {
            Intent intent = new Intent();
            intent.setClass(activity, VideoPlayerActivity.class);
            intent.putExtra("path", url);
            intent.putExtra("current_item", activity.currentItem);
            intent.putExtra("index", activity.currentIndex);
            activity.startActivityForResult(intent, 1);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView not to navigate by itself, since each branch above
        // handles the load.
        return true;
    }
}
