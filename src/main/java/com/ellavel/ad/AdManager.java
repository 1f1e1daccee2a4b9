/*
 * Loads ads into WebViews from one request URL and slides ad views in and out. adUrl gets its
 * query once, in the static initializer, and each load appends type, pos and an encoded keyword.
 * showPopupAd loads at most once per day per type and pos, and loadAdInto fills a banner inside a
 * given root view. loadAdWithListener inflates a header layout and reuses it once AdPageClient has
 * cached it in adLayout. The WebView clients share state through this class's package-private
 * fields, and each showFrom method pairs a slide-in with a Timer that later has handler slide the
 * view out.
 */
package com.ellavel.ad;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.utils.AppConfig;
import com.utils.JniUtils;
import com.utils.database.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class AdManager {

	public static String host = "https://adms.example";

	public static String adUrl = host + "/adshow.php?";

	LinearLayout adContainer;

	FrameLayout adLayout;

	/**
	 * The animations are static and shared by every AdManager; each constructor call resets their
	 * durations to 1000 ms.
	 */
	private static final TranslateAnimation slideInFromLeft;
	private static final TranslateAnimation slideInFromTop;
	private static TranslateAnimation slideInFromBottom;
	private static final TranslateAnimation slideInFromRight;
	static final TranslateAnimation slideOutLeft;
	static final TranslateAnimation slideOutRight;
	static final TranslateAnimation slideOutUp;
	static final TranslateAnimation slideOutDown;
	/**
	 * These values match the message codes AnimationHandler switches on: 1 left, 2 down, 3 right,
	 * 4 up.
	 */
	final private int dirLeft = 1;
	final private int dirRight = 3;
	final private int dirDown = 2;
	final private int dirUp = 4;
	String pageTitle;
	String lastTitle;
	/**
	 * Parsed by AdDataChromeClient, then checked and cleared by AdVisibilityClient, so each parsed
	 * result shows the banner once; null means nothing to show.
	 */
	List adList;
	AdProvider adProvider;

	public View currentView;

	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	static {
		// Preference values and the user key are read once, when the class first loads, so later
		// changes to location or user never reach adUrl. A load with type 1, pos 2 and keyword
		// "news" requests adUrl + "&type=1&pos=2&keyword=news".
		adUrl += "gps=" + PrefsUtil.getString("p_location") + "&pix="
				+ PrefsUtil.scale(PrefsUtil.screenWidth) + "x"
				+ PrefsUtil.scale(PrefsUtil.screenHeight) + "&uid="
				+ PrefsUtil.getString("set_user")
				+ "&e="+ JniUtils.fetchUserKey()+"&platform=a&pid="
				+ AppConfig.pid+"&mobile=android";
		// Arguments are fromX, toX, fromY, toY in multiples of the view's own size: this one
		// starts one width to the left (-1.0) and ends in place (0.0).
		slideInFromLeft = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideInFromRight = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideOutLeft = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideOutRight = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideInFromBottom = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideOutDown = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f);
		slideInFromTop = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideOutUp = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
	}
	public final int posTop=1;
	public final int posBottom=2;
	
	/**
	 * Set by AdPageClient when the user follows an ad link. From then on loadAdWithListener does
	 * nothing and AdTitleChromeClient stops saving titles.
	 */
	public boolean clicked=false;
	public Handler handler;
	AdListener listener=null;

	/**
	 * Handler() binds to the Looper of the constructing thread, so the manager must be built on a
	 * thread that has one, normally the UI thread where the slide-outs have to run.
	 */
	public AdManager() {
		slideInFromLeft.setDuration(1000);
		slideInFromRight.setDuration(1000);
		slideOutRight.setDuration(1000);
		slideOutLeft.setDuration(1000);
		slideInFromBottom.setDuration(1000);
		slideOutDown.setDuration(1000);
		slideInFromTop.setDuration(1000);
		slideOutUp.setDuration(1000);
		currentView = null;
		handler = new AnimationHandler(this);
	}

	
	/**
	 * Turns on JavaScript, database and DOM storage, and points databases at a private app
	 * directory named "database" followed by the package name.
	 */
	private void configureWebView(WebView adWebView) {
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.getSettings().setDatabaseEnabled(true);
		adWebView.getSettings().setDomStorageEnabled(true);
		String dir = ShareApplication.instance.getDir("database"
				+ ShareApplication.instance.getPackageName(),
				Context.MODE_PRIVATE).getPath();
		adWebView.getSettings().setDatabasePath(dir);
	}


	String adJson = "";

	AdInfo adInfo=null;

	// 同一 type 和 pos 的弹出广告每天只加载一次
	public void showPopupAd(Activity activity, int type, int pos,String category) {

		final WebView adWebView = (WebView) activity.findViewById(ViewIds.adwebview);
		// The key is "ispoped" + type + pos, so type 1, pos 2 gives "ispoped12"; the value is the
		// last load's date as yyyy-MM-dd.
		String lastdate =             PrefsUtil.getString(
				"ispoped"
						+ type + pos);
		if(dateFormat.format(new Date()).equals(lastdate)){
			if (adWebView != null)
				adWebView.setVisibility(View.GONE);
			return;
		}
		// Today's date is stored before loading, so a load that fails still counts as today's one
		// load.
		PrefsUtil.putString(
				"ispoped"
						+ type + pos,dateFormat.format(new Date()) );
		if (adWebView != null) {
			adWebView.setVisibility(View.GONE);
			adInfo=null;
			configureWebView(adWebView);
			adWebView.setBackgroundColor(0);
			adWebView.setWebChromeClient(new AdChromeClient(this,type));
			adWebView.setWebViewClient(new AdWebViewClient(this,activity,adWebView));
			String url = adUrl + "&type=" + type + "&pos=" + pos+"&keyword="+Uri.encode(category);

			adWebView.loadUrl(url);
		}
	}
	
	
	public void loadAdInto(final Activity activity,final int type,final int pos,final View rootView,String category){
		
		WebView adDataView = (WebView) rootView.findViewById(ViewIds.adfiexdview);
		// Cleared first so a result left from an earlier load cannot make AdVisibilityClient show
		// this banner.
		adList=null;
		// Height scales with screen width at 72/480: if scale gives 720, the height is 720 * 72 /
		// 480 = 108. The product is taken before the integer division.
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, PrefsUtil.scale(PrefsUtil.screenWidth)*72/480);
		adDataView.setLayoutParams(layoutParams);
		configureWebView(adDataView);
		adDataView.setBackgroundColor(0);
		adDataView.setWebChromeClient(new AdDataChromeClient(this, type, pos));
		adDataView.setWebViewClient(new AdVisibilityClient(this,rootView,activity,adDataView));

		String url = adUrl + "&type=" + type + "&pos=" + pos+"&keyword="+Uri.encode(category);
		
		adDataView.loadUrl(url);
	}
	public void loadAdWithListener(final Activity activity,final int type,final int pos,AdListener adListener,String category){
		
		// After an ad click nothing loads and the listener is not called.
		if(clicked){
		}else if(adLayout != null){
			this.listener=adListener;
			if(adContainer!=null){
				adContainer.findViewWithTag("domob");
			}
			// A cached layout goes to the new listener at once, without reloading the page.
			this.listener.onAdLoaded(adLayout);
		}else{
			// Stored before loading because AdPageClient calls manager.listener.onAdDismiss on a
			// link tap.
			this.listener=adListener;

			FrameLayout layout = (FrameLayout) LayoutInflater.from(activity).inflate(LayoutIds.adheader, null);
			
			WebView	adDataView = (WebView) layout.findViewById(ViewIds.adfiexdview);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, PrefsUtil.scale(PrefsUtil.screenWidth)*72/480);
			adDataView.setLayoutParams(layoutParams);
			// Reset so AdPageClient shows the layout only if AdTitleChromeClient sets a usable
			// title during this load.
			pageTitle=null;
			adDataView.getSettings().setJavaScriptEnabled(true);
			configureWebView(adDataView);
			adDataView.setBackgroundColor(0);
			// android 和webview交互
			adDataView.setWebChromeClient(new AdTitleChromeClient(this,type,pos));
			adDataView
					.setWebViewClient(new AdPageClient(this,adListener,layout,activity));

			String url = adUrl + "&type=" + type + "&pos=" + pos+"&keyword="+Uri.encode(category);
			
			adDataView.loadUrl(url);
			
			
		}
	}
	
	

	// 滑入显示广告，显示时长结束后再滑出
	public void showFromRight(final View adView, AdInfo ad) {
		// Each show replaces currentView, so a pending timer from an earlier show slides out
		// whichever view was shown last.
		currentView = adView;
		adView.startAnimation(slideInFromRight);
		adView.setVisibility(View.VISIBLE);
		// Each call makes a new daemon Timer, and showDuration is in milliseconds. Its task only
		// posts message 3, because the slide-out must run on handler's thread rather than the
		// timer's.
		Timer timer = new Timer(true);
		timer.schedule(new SlideOutRightTask(this), ad.showDuration);
	}

	public void showFromLeft(final View adView, AdInfo ad) {
		currentView = adView;
		adView.startAnimation(slideInFromLeft);
		adView.setVisibility(View.VISIBLE);
		Timer timer = new Timer(true);
		timer.schedule(new SlideOutLeftTask(this), ad.showDuration);
	}

	public void showFromTop(final View adView, AdInfo ad) {
		currentView = adView;
		adView.startAnimation(slideInFromTop);
		adView.setVisibility(View.VISIBLE);
		Timer timer = new Timer(true);
		timer.schedule(new SlideOutUpTask(this), ad.showDuration);
	}

	public void showFromBottom(final View adView, AdInfo ad) {
		currentView = adView;
		adView.startAnimation(slideInFromBottom);
		adView.setVisibility(View.VISIBLE);
		Timer timer = new Timer(true);
		timer.schedule(new SlideOutDownTask(this), ad.showDuration);
	}
}
