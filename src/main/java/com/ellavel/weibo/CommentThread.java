/*
 * Posts a comment request on a background thread and reports the outcome to resultHandler as a
 * single Message. The server's "code" is remapped: 1 becomes 10000 with a success text, and 2
 * becomes 10001 and marks the site unbound in DatabaseHelper. 0 becomes 10002 with the server's
 * "msg".
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.database.DatabaseHelper;

import java.util.List;

import org.json.JSONException;

/**
 * 评论微博
 * 
 */
class CommentThread extends Thread {
	private final String snsName;
	private final List params;
	private final Handler resultHandler;

	CommentThread(List params, String snsName, Handler resultHandler) {
		this.params = params;
		this.snsName = snsName;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		String weiBodetailUrl = "http://push.cms.example/wb/api_v2.php";
		String responseStr = WeiboApi.postForm(weiBodetailUrl, params);
		org.json.JSONObject object;
		Message mMessage = new Message();
		try {
			object = new org.json.JSONObject(responseStr);
			mMessage.what = object.getInt("code");
			// Any other code is sent unchanged with a null obj, so code 3 arrives as what 3.
			if (mMessage.what == 1) {
				mMessage.what = 10000;
				mMessage.obj = "评论成功";
			} else if (mMessage.what == 2) {
				mMessage.what = 10001;
				mMessage.obj = "微博未绑定或者绑定失效，请重新绑定";
				// 服务器返回授权过期的话，则将数据库中的授权过期
				DatabaseHelper mHelper = DatabaseHelper.getInstance();
				mHelper.updateWeiboMark(snsName, "false", "null");
				mHelper.updateWeiboUsername(snsName, " ");
			} else if (mMessage.what == 0) {
				mMessage.what = 10002;
				mMessage.obj = object.getString("msg");
			}
		} catch (JSONException e) {
			mMessage.what = 10002;
			mMessage.obj = "评论失败";
			e.printStackTrace();
		}
		resultHandler.sendMessage(mMessage);
	}
}
