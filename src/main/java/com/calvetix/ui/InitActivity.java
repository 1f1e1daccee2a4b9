package com.calvetix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.ellavel.app.ShareApplication;
import com.ellavel.model.DataResult;
import com.calvetix.R;
import com.utils.LocationLauncher;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

public class InitActivity extends Activity{
	DataResult appConfig = null;
	DatabaseHelper dataManager = DatabaseHelper.getInstance();
	Handler initHandler = new InitHandler(this); 
	public void loadInitData(){
		InitTask initTask = new InitTask(this);
		new Thread(initTask).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from a started activity closes this screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and fullscreen flags are set before super.onCreate and setContentView,
		// as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// PrefsUtil must be initialised before saveInt stores the screen size.
		PrefsUtil.init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init_ui);
		Display display = getWindowManager().getDefaultDisplay();
		// The display is kept globally, and its width and height are saved in prefs for other
		// screens.
		ShareApplication.display = display;
		PrefsUtil.saveInt(PrefsUtil.KEY_SCREEN_WIDTH, display.getWidth());
		PrefsUtil.saveInt(PrefsUtil.KEY_SCREEN_HEIGHT, display.getHeight());
		PrefsUtil.init(this);
		LocationLauncher.start();
		loadInitData();
	}

}
