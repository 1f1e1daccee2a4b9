/*
 * Passes a list of maps carried in msg.obj on to WeiboInfoActivity.onCommentsLoaded, whatever the
 * message's what value.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

class InfoListHandler extends Handler {
	final WeiboInfoActivity activity;

	InfoListHandler(final WeiboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// The list is passed on with its size.
		super.handleMessage(msg);
		// msg.obj must not be null, since size() is called on it directly.
		List<Map> list = (List<Map>) msg.obj;
		activity.onCommentsLoaded(list, list.size());
	}
}
