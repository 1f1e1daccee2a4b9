/*
 * Posts share parameters to the API endpoint on a background thread, maps the JSON code onto the
 * handler codes used by the forward screen and sends the message the caller supplied. A code of 2
 * also clears the platform's stored binding in the local database. A reply that fails to parse
 * becomes 10002 with a generic text.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.utils.database.DatabaseHelper;

class ShareThread extends Thread {

	private final List params;
	private final Message msg;
	private final String platform;
	private final Handler handler;
	
	ShareThread(List params,Message msg,String platform,Handler handler){
		this.params = params;
		this.msg = msg;
		this.platform = platform;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try {
            String result = WeiboApi.postForm("http://push.cms.example/wb/api_v2.php", params);
            System.out.println(msg.arg2+" 微博分享返回："+result);
            // The reply is trimmed before parsing, so surrounding whitespace is removed before the
            // JSON parser sees it.
            JSONObject jsonObj = new JSONObject(result.trim());
        	int code = jsonObj.getInt("code");
        	// Codes outside 0 to 3 are sent on unchanged as what.
        	msg.what = code;
        	if (code == 1) {
        		msg.what = 10000;
        		msg.obj = "分享成功";
        	}else if (code == 2) {// 未完成或失败
        		msg.what = 10001;
        		msg.obj = "微博未绑定或者绑定失效，请重新绑定";
        		DatabaseHelper dbhelp = DatabaseHelper.getInstance();
                // The local binding of the platform is cleared.
                dbhelp.updateWeiboMark(platform, "false", "null");
                dbhelp.updateWeiboUsername(platform, " ");
			} else if (code == 0) {// 错误
				msg.what = 10002;
				String errmsg = jsonObj.getString("msg");
				msg.obj = errmsg;
			}else if (code == 3) {
				msg.what = 10002;
				msg.obj = "文章已分享";
			}
          }catch(JSONException e){
        	msg.what = 10002;
          	msg.obj = "分享失败";
          	e.printStackTrace();
          }
		handler.sendMessage(msg);
	}

}
