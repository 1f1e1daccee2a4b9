/*
 * Handler for the statistics service: message 1 calls DatabaseHelper.deleteAppTimes, and any other
 * code is ignored. UploadThread sends 1 when the server answers code "1".
 */
package com.ellavel.apptime;

import android.os.Handler;
import android.os.Message;

import com.utils.database.DatabaseHelper;

class AppTimeHandler extends Handler {
	final AppTimeStatisticsService service;

	AppTimeHandler(AppTimeStatisticsService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 删除
			try {
				DatabaseHelper.getInstance().deleteAppTimes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
