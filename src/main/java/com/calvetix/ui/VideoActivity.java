/*
 * Full-screen activity that plays one article's video inside a WebView. It takes a video id from
 * the article's des link. On old Android versions it loads an .swf player URL; on newer ones it
 * writes a small HTML page into the cache directory that loads a hosted JavaScript player, then
 * loads that file. VideoChromeClient hides the loading view when the page completes.
 * VideoWebViewClient sends .mp4 and .m3u8 links to a native player, and the player's result can
 * switch the screen to another entry of the shared history list.
 */
package com.calvetix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ellavel.app.ShareApplication;
import com.ellavel.model.PicArticle;
import com.calvetix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoActivity extends Activity {
	/**
	 * Article being shown; its des must contain "id_" followed later by ".html" for loadVideo.
	 */
	PicArticle currentItem;
	/**
	 * Position of currentItem in ShareApplication.historyList; it is passed to the player and
	 * replaced from the player's result.
	 */
	public int currentIndex;
	WebView webView;
	/**
	 * Shown at the start of each load and hidden by VideoChromeClient at 100 percent progress.
	 */
	View loadingView;

	// 将字符串转义后嵌入页面脚本中的字符串常量
	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
					|| (c >= 'A' && c <= 'Z') || c == '_' || c == '-') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	// 通过反射方式调用WebView的指定方法
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			Method m;
			try {
				// Looks up a public method with no parameters by name. On versions where the
				// method is absent, the NoSuchMethodException branch only logs.
				m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + name, e.toString());
			}
		}
	}

	public void loadVideo() {
		loadingView.setVisibility(View.VISIBLE);
		// Example: for des "x/id_abc.html", p points at "id_", and the substring from p + 3 up to
		// ".html" is "abc".
		int p = currentItem.des.indexOf("id_");
		String videoId = currentItem.des.substring(p + 3,
				currentItem.des.indexOf(".html"));
		// 低版本使用Flash播放器，高版本通过本地HTML加载优酷JS播放器
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			webView.loadUrl("http://player.youku.com/player.php/sid/" + videoId
					+ "/v.swf");
		} else {
			// Converts pixels to density-independent units by multiplying before dividing: 1080 px
			// at 480 dpi gives 1080 * 160 / 480 = 360.
			int width = getResources().getDisplayMetrics().widthPixels * 160
					/ getResources().getDisplayMetrics().densityDpi;
			int height = getResources().getDisplayMetrics().heightPixels * 160
					/ getResources().getDisplayMetrics().densityDpi;
			String html = "<html><head><title>YoukuJSLoaderDemo</title><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'><meta http-equiv='pragram' content='no-cache'><meta http-equiv='cache-control' content='no-cache, must-revalidate'><meta http-equiv='expires' content='0'><script type='text/javascript' src='http://m.youku.com/exter/youkuplayer/jsloader/js/a.js?appid=[PID]'></script><script type='text/javascript'>window.onload = function() {youku.loadPlayer('android_m3u8','XMzMzNjAxMzMy', 'player','http://m.youku.com/exter/sina/jsloader/test1.jpg',720,1280);}</script></head><body><div style='margin: 0 auto;width:720px;height:1280px;'><div id='player'></div></div></body></html>";
			// The template has 720 and 1280 both in the loadPlayer call and in the div style, so
			// replaceAll resizes both places.
			html = html.replaceAll("720", "" + width);
			html = html.replaceAll("1280", "" + height);
			// Plain replace puts the escaped videoId in place of the id literal inside the
			// loadPlayer call.
			html = html.replace("XMzMzNjAxMzMy", escapeJsString(videoId));
			File file = new File(getCacheDir() + "/youku_ellavel.html");
			if (file.exists()) {
				file.delete();
			}
			try {
				// A write failure is only printed, and the file load below still runs.
				FileOutputStream outputStream = new FileOutputStream(file);
				outputStream.write(html.getBytes());
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			webView.loadUrl("file://" + getCacheDir()
					+ "/youku_ellavel.html");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 1 is the player started by VideoWebViewClient. Results 1 and 2 both carry a
		// history index under "index" and reload the video for that entry.
		if (requestCode == 1) {
			switch (resultCode) {
			case 1:
				int i = data.getIntExtra("index", 0);
				// Result 1 skips an index of -1; result 2 skips any index at or past the list
				// size.
				if (ShareApplication.historyList != null && i != -1) {
					currentIndex = i;
					currentItem = (PicArticle) ShareApplication.historyList.get(currentIndex);
					loadVideo();
				}
				break;
			case 2:
				int c = data.getIntExtra("index", 0);
				if (ShareApplication.historyList != null
						&& c < ShareApplication.historyList.size()) {
					currentIndex = c;
					currentItem = (PicArticle) ShareApplication.historyList.get(currentIndex);
					loadVideo();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The caller must supply the article under "current_item", because loadVideo at the end of
		// this method reads it.
		currentItem = (PicArticle) getIntent().getSerializableExtra("current_item");
		currentIndex = getIntent().getIntExtra("index", 0);
		setContentView(R.layout.videoarticle);
		loadingView = findViewById(R.id.loading);
		webView = (WebView) findViewById(R.id.video);
		// JavaScript is needed for the generated player page, and plugins for the .swf path.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new VideoWebViewClient(this));
		webView.setWebChromeClient(new VideoChromeClient(this));
		loadVideo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen instead of stepping back through WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			VideoActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers stops JavaScript timers for every WebView in the process, so onResume must
		// restart them.
		webView.pauseTimers();
		// When finishing, loading about:blank and dropping the view tree unloads the page and its
		// media along with the screen.
		if (this.isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		invokeWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Undoes onPause when coming back from the player.
		webView.resumeTimers();
		invokeWebViewMethod("onResume");
	}

	/**
	 * Only the share button id does anything: it opens a dialog built from wb_list_name, and
	 * ShareItemListener handles the choice.
	 */
	public void thing(View view) {
		switch (view.getId()) {
		case R.id.paly_share:
			new AlertDialog.Builder(this).setTitle("分享方式")
					.setItems(getResources().getStringArray(R.array.wb_list_name),
							new ShareItemListener(this))
					.setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}
}
