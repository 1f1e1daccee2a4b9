/*
 * Sends collected app-time records to the statistics server. upload builds a form from the user
 * id, product id, device model, a key from JniUtils and the records' JSON text. It then hands the
 * form to an UploadThread, whose result reaches the given handler.
 */
package com.ellavel.apptime;

import android.os.Build;
import android.os.Handler;

import com.utils.AppConfig;
import com.utils.JniUtils;
import com.utils.database.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class AppDataUploader {
	static String uploadUrl = "http://dbms.service.example/api/dbms2.php";

	public static void upload(JSONArray timearray, Handler handler) {
		// A null array sends nothing and never notifies the handler.
		if (timearray != null) {
			List params = new ArrayList();
			String uid = PrefsUtil.getString("set_user");
			params.add(new BasicNameValuePair("uid", uid));
			params.add(new BasicNameValuePair("pid", AppConfig.pid));
			params.add(new BasicNameValuePair("action", "appdata_collection"));
			params.add(new BasicNameValuePair("platform", "a"));
			params.add(new BasicNameValuePair("mobile", Build.MODEL));
			params.add(new BasicNameValuePair("data", timearray.toString()));
			params.add(new BasicNameValuePair("e", JniUtils.fetchUserKey()));
			new UploadThread(params, handler).start();

		}
	}
}
