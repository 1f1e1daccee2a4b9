/*
 * Account management screen: it finds the list and the loading view and binds a WeiboAdapter built
 * with this activity and GuanliHandler. It calls adapter.refresh() in every onResume, including
 * the first one right after onCreate.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.utils.AppConfig;
import com.utils.database.PrefsUtil;

public class WeiboGuanliActivity extends Activity {
	/**
	 * Built once when the class loads, from the value AppConfig.pid has at that moment.
	 */
	static String bindUrl = "http://push.cms.example/wb/bind_v2.php?pid=" + AppConfig.pid + "&cid=3";
	static String renrenBindUrl = "http://push.cms.example/wb/renren/bind_v2.php";
	public ListView listView;
	public String currentUser;
	public Handler handler = new GuanliHandler(this);
	public WeiboAdapter adapter;
	public View loadingView;
	public void initViews(){
		bindBackButton();
		listView = (ListView)findViewById(ViewIds.weiboguanli_list);
		loadingView = findViewById(ViewIds.vb_guanli_loading);
		// Read once, when onCreate calls initViews; resuming the screen does not update it.
		currentUser=PrefsUtil.getString("set_user");
		adapter = new WeiboAdapter(this,handler);
		listView.setAdapter(adapter);
		loadingView.setOnClickListener(new GuanliNoopClickListener(this));
	}
	public void bindBackButton(){
		ImageView imageView = ((ImageView) findViewById(ViewIds.common_title_left_btn));
		imageView.setOnClickListener(new FinishClickListener(this));
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.wb_weiboguanli);
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Relies on initViews having created the adapter, which onCreate guarantees by running
		// first.
		adapter.refresh();
	}
}
