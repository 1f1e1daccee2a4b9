/*
 * Sends a feedback form on a background thread. It adds the app version, posts through
 * ServerApi.postForm, which appends the device fields, and reads code and msg from the JSON reply.
 * Code "0" sends message 2, any other code sends message 1, and any failure also sends message 2.
 */
package com.ellavel.startup;

import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.model.ResponseStatus;
import com.utils.UrlConfig;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class FeedbackThread extends Thread {
	private final List params;
	private final Handler handler;

	FeedbackThread(List params, Handler handler) {
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			params.add(new BasicNameValuePair("client_ver",
					ShareApplication.getInstance().getVersionName()));
			String result = ServerApi.postForm(UrlConfig.suggestUrl, params);
			JSONObject jsonObject = new JSONObject(result);
			ResponseStatus resp = new ResponseStatus();
			resp.code = jsonObject.getString("code");
			resp.msg = jsonObject.getString("msg");
			if ("0".equals(resp.code)) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}
}
