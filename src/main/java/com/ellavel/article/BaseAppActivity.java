/*
 * Base activity that, on creation, sets up the shared image loader, inserts default weibo entries
 * when none are stored, starts app-time recording and its service, begins an update check and
 * attaches the home gallery fragment. The fragment class name comes from a string resource, and an
 * existing fragment found by its tag is reused after recreation. The time record is closed with
 * flag "1" on pause and "0" on destroy, and a destroy that is not a configuration change kills the
 * process.
 */
package com.ellavel.article;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ellavel.DimenIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeRecorder;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.fragment.HomeGalleryFragment;
import com.ellavel.fragment.ItemChosenListener;
import com.ellavel.startup.ServerApi;
import com.utils.database.DatabaseHelper;
import com.utils.database.ImageCache;
import com.utils.database.ImageCacheParams;
import com.utils.database.ImageLoader;

import java.util.Date;

public abstract class BaseAppActivity extends FragmentActivity implements ItemChosenListener {

	public ImageLoader imageLoader;
	public DatabaseHelper cacheManager;
	public int thumbnailSize;
	public AppTimeRecorder appTimeRecord;
	public Date startTime;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.home);
		// The loader is built only while ShareApplication.imageLoader is null; otherwise this
		// activity's imageLoader and thumbnailSize fields stay unset.
		if (ShareApplication.imageLoader == null) {
			ImageCacheParams cacheParams = new ImageCacheParams("images");
			thumbnailSize = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_size);
			imageLoader = new ImageLoader(BaseAppActivity.this, thumbnailSize);
			imageLoader.setImageCache(ImageCache.getInstance(this, cacheParams));
			ShareApplication.imageLoader = imageLoader;
		}

		cacheManager = DatabaseHelper.getInstance();
		// 进入程序初始化下微博平台
		if (cacheManager.getWeiboMap() == null)
			cacheManager.insertDefaultWeibo();
		// A failure resetting the time marks is logged and creation carries on.
		try {// 重置时间记录标记
			cacheManager.resetAppTimeMarks();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 应用程序使用时间
		startTime = new Date();
		appTimeRecord = new AppTimeRecorder(startTime, "app", "0", "0");
		startService(new Intent(this, AppTimeStatisticsService.class));
		// 检查更新
		ServerApi.startUpdateCheck(this);
		HomeGalleryFragment homeFragment = null;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment f = fm.findFragmentByTag("abshomeactivity");
		if (f == null)
			try {
				homeFragment = (HomeGalleryFragment) Class.forName(getResources().getString(ResourceIds.home_fragment)).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			homeFragment = (HomeGalleryFragment) f;
		// The listener is set on both new and reused fragments, so this activity receives item
		// choices either way.
		homeFragment.setItemListener(this);
		// Only a newly created fragment is added; a reused one is already attached under the tag.
		if (f == null)
			ft.add(ViewIds.home_content, homeFragment, "abshomeactivity");
		ft.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appTimeRecord.endRecord(startTime, new Date(), "0");
		// 应用程序使用时间的服务
		stopService(new Intent(this, AppTimeStatisticsService.class));
		if (!isChangingConfigurations())
			android.os.Process.killProcess(android.os.Process.myPid());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 提示是否退出程序
			new AlertDialog.Builder(this).setTitle(ResourceIds.exit).setMessage(ResourceIds.exit_message)
					.setPositiveButton(ResourceIds.done, new ExitConfirmListener(this)).setNegativeButton(ResourceIds.cancel, new ExitCancelListener(this)).show();
			// Returning true consumes the back press, so the activity closes only through the
			// dialog's confirm button.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		appTimeRecord.endRecord(startTime, new Date(), "1");
	}

	public abstract void dothings(View v);
}
