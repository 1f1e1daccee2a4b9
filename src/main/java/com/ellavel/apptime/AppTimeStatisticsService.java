package com.ellavel.apptime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.utils.database.DatabaseHelper;

import java.util.Timer;

import org.json.JSONArray;

/**
 * Uploads the finished app-time rows (mark '0') on a timer, first at once and then every
 * UPLOAD_PERIOD. AppTimeHandler deletes them when the server accepts the upload.
 */
public class AppTimeStatisticsService extends Service {
	/** 上传间隔 **/
	static final long UPLOAD_PERIOD = 5 * 60 * 1000;
	final AppTimeHandler handler = new AppTimeHandler(this);
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		timer.schedule(new AppTimeUploadTask(this), 0, UPLOAD_PERIOD);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/** Null when there is nothing to send. */
	JSONArray getPendingRecords() {
		return DatabaseHelper.getInstance().getPendingAppTimes();
	}
}
