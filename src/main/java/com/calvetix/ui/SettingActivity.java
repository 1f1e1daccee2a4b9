package com.calvetix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.setting.FeedBack;
import com.ellavel.setting.TextSize;
import com.ellavel.setting.Version;
import com.ellavel.weibo.WeiboGuanliActivity;
import com.calvetix.R;
import com.utils.AppConfig;
import com.utils.Marker;
import com.utils.database.PrefsUtil;

import java.io.File;

public class SettingActivity extends Activity implements View.OnClickListener {
	Vibrator vibrator;
	Intent intent;
	SharedPreferences prefs;
	String userName = "";
	private AlertDialog dialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The Chinese texts below are the dialog labels shown to the user.
		case R.id.set_back:
			SettingActivity.this.finish();
			break;

		case R.id.setting_suggest: // 意见反馈
			intent = new Intent();
			intent.setClass(this, FeedBack.class);
			this.startActivity(intent);
			break;

		case R.id.setting_txt_size:
			intent = new Intent();
			intent.setClass(this, TextSize.class);
			this.startActivity(intent);
			break;
		case R.id.setting_collect:
			intent = new Intent();
			intent.setClass(this, FavoritesActivity.class);
			this.startActivity(intent);
			break;
		case R.id.setting_version:
			intent = new Intent();
			intent.setClass(this, Version.class);
			this.startActivity(intent);
			break;
		case R.id.setting_cancel:
			intent = new Intent();
			intent.setClass(this, WeiboGuanliActivity.class);
			this.startActivity(intent);
			break;
		case R.id.setting_clear:
			// Nothing is cleared until the positive button runs ClearCacheListener.
			new AlertDialog.Builder(SettingActivity.this).setPositiveButton("确定", new ClearCacheListener(SettingActivity.this))
			.setNegativeButton("取消", new CancelDialogListener(SettingActivity.this))
			.setMessage(
					"确认清除缓存?").setTitle("提示").show();
			break;
			
		}
	}
	/**
	 * Deletes everything below the path but keeps the path itself. listFiles returns null for a
	 * missing path or a plain file, making those no-ops. Directories are emptied first because
	 * File.delete fails on a non-empty directory.
	 */
	final void deleteRecursive(final String fileOrDirectory) {
		File root = new File(fileOrDirectory);

		if (root.listFiles() != null)
			for (File f : root.listFiles()) {
				if (f.isDirectory())
					deleteRecursive(f.getAbsolutePath());
				f.delete();
			}
	}
	boolean initialized = false;
	ImageView backButton;
	Marker helper = null;
	public void clearup(View v){
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		prefs = getSharedPreferences("sharebind", MODE_PRIVATE);
		// PrefsUtil must be initialised before getString reads "set_user".
		PrefsUtil.init(this);
		userName = PrefsUtil.getString("set_user");
		PrefsUtil.init(this);
		backButton = (ImageView)findViewById(R.id.set_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back vibrates for AppConfig.pageSize milliseconds, then dismisses an open dialog or
		// finishes, and reports the key as unhandled. Other keys take their usual course.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(AppConfig.pageSize);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			finish();
		}
		return false;
	}
	@Override
	protected void onResume() {
		// Read in onResume so a size chosen in TextSize shows on return. "s", "m" and "b" map to
		// small, medium and large. Any other value leaves the label as laid out.
		String textsize = PrefsUtil.getString("set_text");
		TextView tv = (TextView)findViewById(R.id.textsize);
		if("s".equals(textsize)){
			tv.setText("小");
		}else if("m".equals(textsize)){
			tv.setText("中");
		}else if("b".equals(textsize)){
			tv.setText("大");
		}
		super.onResume();
	}
}
