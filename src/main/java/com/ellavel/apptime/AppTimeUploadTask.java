/*
 * Timer task that takes the service's pending records and passes them, together with the service's
 * handler, to AppDataUploader.upload.
 */
package com.ellavel.apptime;

import java.util.TimerTask;

import org.json.JSONArray;

class AppTimeUploadTask extends TimerTask {
	final AppTimeStatisticsService owner;

	AppTimeUploadTask(AppTimeStatisticsService service) {
		owner = service;
	}

	@Override
	public void run() {
		JSONArray records = owner.getPendingRecords();
		AppDataUploader.upload(records, owner.handler);
	}
}
