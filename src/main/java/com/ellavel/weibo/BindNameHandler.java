/*
 * Saves the nickname of a newly bound account. A message with what 3 carries a JSONObject whose
 * "name" is stored through bindStore for the activity's shareName, and other what values are
 * ignored.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存绑定帐号的昵称
 * 
 * 
 */
class BindNameHandler extends Handler {
	final WeiboInfoActivity activity;

	BindNameHandler(final WeiboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 获取昵称
		case 3:
			JSONObject obj = (JSONObject) msg.obj;
			try {
				// A missing "name" key throws JSONException, which is only printed, so the stored
				// name stays as it was.
				String temName = obj.getString("name");
				activity.bindStore.updateWeiboUsername(activity.shareName, temName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
