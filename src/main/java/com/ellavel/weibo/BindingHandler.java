/*
 * Handles binding results on the activity's thread. A user-info result records the username and
 * reports success. A failure message clears the site's stored binding. Both paths show a toast and
 * close the WeiboBangdingActivity.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindingHandler extends Handler {

	BindingHandler(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10022:
			// msg.obj must be a JSONObject here; if it has no "name", the stack trace is printed
			// but success is still shown and the activity still closes.
			activity.userInfo = (JSONObject) msg.obj;
			String username;
			try {
				username = activity.userInfo.getString("name");
				activity.accountManager.updateWeiboUsername(activity.siteName, username);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AppUtils.showToast("绑定成功");
			activity.finish();
			break;
		case 10002:
			// msg.obj is read as "site,reason": for "sina,expired" the site is "sina" and the
			// toast reads "expired,绑定失败"; every site loses its mark, but only the five listed
			// sites also get their username reset to a single space.
			String msginfo = String.valueOf(msg.obj);
			String siteName = msginfo.substring(0, msginfo.indexOf(","));
			activity.accountManager.updateWeiboMark(siteName, "false", "null");
			if (siteName.equals("sina")) {
				activity.accountManager.updateWeiboUsername("sina", " ");
			} else if (siteName.equals("qq")) {
				activity.accountManager.updateWeiboUsername("qq", " ");
			} else if (siteName.equals("renren")) {
				activity.accountManager.updateWeiboUsername("renren", " ");
			} else if (siteName.equals("163")) {
				activity.accountManager.updateWeiboUsername("163", " ");
			} else if (siteName.equals("sohu")) {
				activity.accountManager.updateWeiboUsername("sohu", " ");
			}
			AppUtils.showToast(msginfo.substring(msginfo.indexOf(",") + 1) + ",绑定失败");
			activity.finish();
			break;
		}
	}

	final WeiboBangdingActivity activity;
}
