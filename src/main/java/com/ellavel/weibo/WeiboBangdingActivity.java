/*
 * Screen that sets its title from the "sname" extra, shows a recommendation switch and a loading
 * view, and runs a JavaScript-enabled WebView with BindingWebViewClient, then starts
 * CookieClearThread. onCreate must call setContentView before initViews, which finds the views,
 * and initViews before bindListeners, which uses the switch image it found. The handler and
 * listeners all receive this activity.
 */
package com.ellavel.weibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.DrawableIds;
import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.utils.database.DatabaseHelper;

import org.json.JSONObject;

public class WeiboBangdingActivity extends Activity {
	String mainUrl ="";
	String siteName = "";
	WebView webView;
	DatabaseHelper accountManager = DatabaseHelper.getInstance();
	View loadingView;
	JSONObject userInfo;
	ImageView switchImage;
	/**
	 * 是否提取推荐信息
	 */
	boolean recommendOn = true;
	private View recommendView;
	Handler handler = new BindingHandler(this);
	public void initViews(){
		webView = (WebView)findViewById(ViewIds.wb_bangding_webview);
		switchImage = (ImageView)findViewById(ViewIds.wb_tuijian_switch);
		// The icon reflects recommendOn as it is on entry, before the "sinazhuc" branch below may
		// set it to false.
		if(recommendOn){
			switchImage.setBackgroundResource(DrawableIds.wb_tuijian_open);
		}else{
			switchImage.setBackgroundResource(DrawableIds.wb_tuijian_close);
		}
		recommendView = findViewById(ViewIds.wb_tuijian);
		loadingView = findViewById(ViewIds.loading);
		loadingView.setVisibility(View.VISIBLE);
		TextView tx = (TextView)findViewById(ViewIds.wb_bangding_titletext);
		// Any other site name leaves the layout's own title text.
		if(siteName.equals("sina")){
			tx.setText(getResources().getString(ResourceIds.weibo_bd_sina));
		}else if(siteName.equals("qq")){
			tx.setText(getResources().getString(ResourceIds.weibo_bd_qq));
		}else if(siteName.equals("renren")){
			tx.setText(getResources().getString(ResourceIds.weibo_bd_renren));
		}else if(siteName.equals("sinazhuc")){
			tx.setText(getResources().getString(ResourceIds.weibo_sina_zc_b));
			recommendView.setVisibility(View.GONE);
			recommendOn = false;
		}
		ImageView imageView = (ImageView)findViewById(ViewIds.wb_bangding_fanhui);
		imageView.setOnClickListener(new BindingBackListener(this));
	}
	public void bindListeners(){
		switchImage.setOnClickListener(new RecommendToggleListener(this));
	}
	@SuppressLint("NewApi")  @Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.wb_bangding);
		mainUrl = getIntent().getStringExtra("m_mainurl");
		// siteName must be set before initViews, which picks the title from it.
		siteName = getIntent().getStringExtra("sname");
		initViews();
		bindListeners();
		WebSettings set = webView.getSettings();
		set.setJavaScriptEnabled(true);
		webView.setWebViewClient(new BindingWebViewClient(this));  
		new CookieClearThread(this).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity at once, and returning true keeps the default back handling
		// from also running.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);			
		}		
	}
}
