/*
 * Talks to the server through HTTP form posts: it registers the device for a user id, checks for
 * new versions and sends feedback. checkVersion and postForm add the shared fields: uid from
 * preferences, platform, model, product id and a key from JniUtils. registerDevice sends only pid,
 * device id, platform and model. checkVersion, postForm and registerDevice block the calling
 * thread while the request runs; startUpdateCheck and sendFeedback run theirs on new threads.
 * registerDevice stores the returned uid under "set_user", which the other requests read back.
 */
package com.ellavel.startup;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.push.VersionInfo;
import com.utils.AppConfig;
import com.utils.AppUtils;
import com.utils.JniUtils;
import com.utils.database.PrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServerApi {
	public static VersionInfo checkVersion(String pid) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("ver", ShareApplication.getInstance()
				.getVersionName()));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("uid",
				PrefsUtil.getString("set_user")));
		params.add(new BasicNameValuePair("client", "android"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("e", JniUtils.fetchUserKey()));
		String url = "http://dbms.service.example/api/dbms2.php?action=dbms.checkversion";
		// RemoteLoader.postForm parses the reply, and the result is cast to VersionInfo.
		return (VersionInfo) RemoteLoader.postForm(url, params, VersionInfo.class);
	}

	/**
	 * Appends the shared fields to the caller's own list, so posting the same list twice adds them
	 * again.
	 */
	public static String postForm(String formUrl, List params)
			throws IOException {
		String uid = PrefsUtil.getString("set_user");
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("pid", AppConfig.pid));
		params.add(new BasicNameValuePair("e", JniUtils.fetchUserKey()));
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(formUrl);
			// 封装post请求参数
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			// 发送请求并处理返回结果
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// Returns the raw body and leaves parsing to the caller.
			return EntityUtils.toString(httpEntity, "utf-8");
		} finally {
			// Runs after the body has been read, and also when the request throws.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static void startUpdateCheck(Context context) {
		new UpdateCheckThread(context).start();
	}

	/**
	 * 注册设备
	 * 
	 * 访问接口得到用户uid,保存在客户端
	 */
	public static void registerDevice(String pid, Activity activity) {
		String device_id = Settings.Secure.getString(
				activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifi = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		// For example, a 17-character MAC, a 3-character pid and a 16-character ANDROID_ID give 36
		// characters, which are kept whole; anything past 40 is cut. A null MAC adds the text
		// null.
		device_id = mac + pid + device_id;
		if (device_id.length() > 40) {
			device_id = device_id.substring(0, 40);
		}
		List params = new ArrayList();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("device_id", device_id));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(
				"http://dbms.service.example/api/dbms2.php?action=dbms.getuid");
		try {
			// 封装post请求参数
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"utf-8");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 使用getEntity方法获得返回结果
			HttpEntity httpEntity = httpResponse.getEntity();
			String cnt = EntityUtils.toString(httpEntity, "utf-8");
			JSONObject object = new JSONObject(cnt);
			String status = object.getString("code");
			// Only code "1" stores a uid; any other code leaves the stored uid as it was and shows
			// a toast.
			if (status.equals("1")) {
				PrefsUtil.putString("set_user", object.getString("uid"));
			} else {
				AppUtils.showToastRes(ResourceIds.server_error);
			}
		} catch (Exception e) {
			// Any network or JSON failure reaches the caller as an unchecked exception.
			throw new RuntimeException("UID ERROR");
		}
	}

	/**
	 * Only the feedback fields are added here; FeedbackThread and postForm add the rest before
	 * sending.
	 */
	public static void sendFeedback(String email, String suggestText,
			Handler handler) {
		// POST请求参数
		List params = new ArrayList();
		params.add(new BasicNameValuePair("suggest", suggestText));
		params.add(new BasicNameValuePair("os_ver", android.os.Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("email", email));
		new FeedbackThread(params, handler).start();
	}
}
