/*
 * Posts share parameters on a background thread and reports the outcome through a new Message.
 * Code 1 becomes 10000. Code 2 becomes 10001 and clears the local binding. Codes 0 and 3 become
 * 10002 with the server's text or a fixed text. JSON errors become 10002.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.utils.database.DatabaseHelper;

/**
 * Same share flow as ShareThread, but with a Message of its own.
 */
class ShareToPlatformThread extends Thread {

	private final String platform;
	private final List params;
	private final Handler handler;

	ShareToPlatformThread(String platform, List params, Handler handler) {
		this.platform = platform;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message handlerMsg = new Message();
		if ("renren".equals(platform)) {
			// Only the renren platform sets arg2 to 3; every other platform leaves it at the
			// Message default of 0.
			handlerMsg.arg2 = 3;
		}
		String result = WeiboApi.postForm("http://push.cms.example/wb/api_v2.php", params);
		try {
			JSONObject jsonObj = new JSONObject(result);
			int code = jsonObj.getInt("code");
			// Codes outside 0 to 3 pass through unchanged as what.
			handlerMsg.what = code;
			if (code == 1) {// 成功
				handlerMsg.what = 10000;
				handlerMsg.obj = "分享成功";
			} else if (code == 2) {// 未完成或失败
				handlerMsg.what = 10001;
				handlerMsg.obj = "微博未绑定或者绑定失效，请重新绑定";
				DatabaseHelper dbhelp = DatabaseHelper.getInstance();
				// 微博分享,发现正在分享的微博未同步
				dbhelp.updateWeiboMark(platform, "false", "null");
				dbhelp.updateWeiboUsername(platform, " ");
			}  else if (code == 3) {
				handlerMsg.what = 10002;
				handlerMsg.obj = "文章已分享";
			} else if (code == 0) {// 错误
				handlerMsg.what = 10002;
				String errmsg = jsonObj.getString("msg");
				handlerMsg.obj = errmsg;
			}
		} catch (JSONException e) {
			handlerMsg.what = 10002;
			handlerMsg.obj = "分享失败";
			e.printStackTrace();
		}
		handler.sendMessage(handlerMsg);
	}

}
