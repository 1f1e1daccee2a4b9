/*
 * Base for tabbed fragment screens. onCreate sets the main layout and calls setupViews. Only on a
 * top-level page (isSubPage false) does it then build the process-wide image loader once, seed the
 * default weibo data, reset the app time marks, start the time statistics service and run an
 * update check. It then picks the selected tab from the "init_part" extra and posts a popup ad
 * after two seconds. On a top-level page, back asks before exiting, and onDestroy stops the
 * recording and the service and ends the process.
 */
package com.ellavel.article;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ellavel.DimenIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeRecorder;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.startup.ServerApi;
import com.utils.database.DatabaseHelper;
import com.utils.database.ImageCache;
import com.utils.database.ImageCacheParams;
import com.utils.database.ImageLoader;
import com.utils.database.PrefsUtil;

import java.util.Date;

/**
 * 常规Fragment显示页面，带tab按钮
 * */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public FragmentManager fragmentManager = null;
	public Fragment currentFragment;
	public DatabaseHelper cache;
	public ImageView[] tabButtons;
	public int tabCount = 5;
	public ImageView selectedTab;
	public ImageLoader imageLoader;
	public int thumbnailSize;
	public boolean isLocked = false;
	/** 如果是一级菜单，记录统计应用使用时长信息 */
	private AppTimeRecorder timeRecord;
	private Date startTime;
	public boolean isSubPage = false;

	/**
	 * Runs in onCreate before isSubPage is read, so a subclass must call setSubPage here or
	 * earlier to get sub-page behaviour.
	 */
	public void setupViews() {
	}

	/**
	 * The default gives an array of nulls that subclasses fill. onCreate reads tabButtons at the
	 * "init_part" index, which must lie in 0..tabCount-1.
	 */
	public ImageView[] createImageViews(int tabCount) {
		return new ImageView[tabCount];
	}

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.cache = DatabaseHelper.getInstance();
		PrefsUtil.init(this);
		this.setContentView(LayoutIds.main);
		setupViews();
		/* 初始化缓存图片体系结构<br> */
		if (!isSubPage) {
			// The static ShareApplication.imageLoader lasts for the whole process, so it is built
			// only once.
			if (ShareApplication.imageLoader == null) {
				ImageCacheParams cacheParams = new ImageCacheParams("images");
				thumbnailSize = getResources().getDimensionPixelSize(
						DimenIds.image_thumbnail_size);
				imageLoader = new ImageLoader(this, thumbnailSize);
				imageLoader.setImageCache(ImageCache.getInstance(this, cacheParams));
				ShareApplication.imageLoader = imageLoader;
			}
			if (cache.getWeiboMap() == null) {
				cache.insertDefaultWeibo();
			}
			try {
				cache.resetAppTimeMarks();
			} catch (Exception e) {
				e.printStackTrace();
			}
			/* 初始化统计应用使用时长 */
			// 记录启动时间
			startTime = new Date();
			// App-wide recording uses the id "0"; onPause ends it with "1" and onDestroy ends it
			// with "0".
			timeRecord = new AppTimeRecorder(startTime, "app", "0", "0");
			// 注册时间统计service

			Intent serviceIntent = new Intent(this,
					AppTimeStatisticsService.class);
			this.startService(serviceIntent);

			/* 应用初始化 完成 */

			ServerApi.startUpdateCheck(this);
			// 提示升级

		}
		Intent intent = getIntent();
		int initPartId = intent.getIntExtra("init_part", 0);

		this.fragmentManager = this.getSupportFragmentManager();
		this.tabButtons = createImageViews(tabCount);
		this.selectedTab = tabButtons[initPartId];
		// 延迟显示广告
		handler.postDelayed(new DelayedAdRunnable(this),2000);
	}

	/** 切换Tab显示对应的Fragment界面 */
	public abstract void switchFragment(View v, FragmentManager fragmentManager);

	public void setSubPage(boolean value) {
		isSubPage = value;
	}

	int lastLeft = 0;

	/**
	 * 根据当前最新选中tab的，结合最后一次点击选中的tab的，位置差值进行动画跳转 newTab 新选中Tab left
	 * 当前位置
	 */
	public void moveIndicator(View newTab, View left) {
		// Slides the current indicator sideways by the gap between the two left edges; for
		// example, going from 0 to 240 moves it 240 px. With both fill flags false, the view is
		// drawn back at its own place when the animation ends, and ViewSwitchListener is given
		// both views.
		Animation anim = new TranslateAnimation(0, left.getLeft()
				- selectedTab.getLeft(), 0, 0);
		lastLeft = left.getLeft();
		anim.setDuration(400);
		anim.setFillAfter(false);
		anim.setFillBefore(false);
		anim
				.setAnimationListener(new ViewSwitchListener(this, left,
						newTab));
		selectedTab.startAnimation(anim);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only top-level pages create timeRecord, so this guard keeps sub pages from using a null
		// recorder.
		if (!isSubPage) {
			timeRecord.endRecord(startTime, new Date(), "1");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 切换Fragment视图后
	 * */
	public abstract void dothings(final View newtab);

	/**
	 * 初始化选中tab
	 */
	void selectTab(View v) {
		// Hides the old indicator and shows v, which must be an ImageView.
		selectedTab.setVisibility(View.INVISIBLE);
		v.setVisibility(View.VISIBLE);
		selectedTab = (ImageView) v;
	}

	@Override
	protected void onDestroy() {
		if (!isSubPage) {
			/* 当应用被销毁的时候，停止记录，并统计时间 */
			timeRecord.endRecord(startTime, new Date(), "0");
			Intent serviceIntent = new Intent(this,
					AppTimeStatisticsService.class);
			this.stopService(serviceIntent);
			// Killing this process ends everything in it, so the time record and the service stop
			// must come first. A configuration change recreates the page instead.
			if (!isChangingConfigurations())
				android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Top-level pages ask before exiting and sub pages just close; back is consumed in
			// both cases.
			if (!isSubPage) {
				new AlertDialog.Builder(this)
						.setTitle(ResourceIds.exit)
						// 设置对话框显示的内容
						.setMessage(ResourceIds.exit_message)
						// 设置对话框的‘确定’按钮
						.setPositiveButton(ResourceIds.done,
								new ExitPositiveListener(this))
						// 设置对话框的‘取消’按钮
						.setNegativeButton(ResourceIds.cancel,
								new ExitNegativeListener(this)).show();
			} else {
				finish();
			}
			retValue = true;
			break;
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}

}
