/*
 * Posts the app-data form to AppDataUploader.uploadUrl off the main thread and reports through the
 * handler. It sends message 1 when the JSON reply has code "1", and message 0 for any other code
 * or any failure.
 */
package com.ellavel.apptime;

import android.os.Handler;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class UploadThread extends Thread {
	private final List params;
	private final Handler handler;

	UploadThread(List params, Handler handler) {
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(AppDataUploader.uploadUrl);
			// UTF-8 encoding keeps non-ASCII record text intact in the form body.
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			HttpEntity en = response.getEntity();
			String cnt = EntityUtils.toString(en, "utf-8");
			JSONObject json = new JSONObject(cnt);
			String code = json.getString("code");
			if (code.equals("1")) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		} finally {
			// Runs on every path, releasing the client's connections after success or failure.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
