/*
 * Fetches user info for one site on a background thread. It sends the handler 10022 with the whole
 * JSON reply on code 1. On code 2 it clears the site's local binding and sends 10001. On code 0 it
 * sends 10002 with an error naming the site.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import com.utils.database.DatabaseHelper;

class UserInfoThread extends Thread{

	private final List params;
	private final String siteName;
	private final Handler handler;
	
	UserInfoThread(List params, String siteName, Handler handler){
		this.params = params;
		this.siteName = siteName;
		this.handler = handler;
	}
	
	@Override
	public void run() {
        try {
        	String result = WeiboApi.postForm("http://push.cms.example/wb/api_v2.php", params);
        	JSONObject jsonObj = new JSONObject(result);
            Message msg = new Message();
            msg.what = jsonObj.getInt("code");
            if (msg.what == 1) {// 成功
            	msg.what = 10022;
            	// obj is the full parsed JSONObject, so every field the server returned reaches
            	// the receiver.
            	msg.obj = jsonObj;
        	} else if (msg.what == 2) {// 未完成或失败
        		msg.what = 10001;
        		msg.obj = "微博未绑定或者绑定失效，请重新绑定";
        		DatabaseHelper dbhelp = DatabaseHelper.getInstance();
                dbhelp.updateWeiboMark(siteName, "false", "null");
                dbhelp.updateWeiboUsername(siteName, " ");
        	} else if (msg.what == 0) {// 错误
        		msg.what = 10002;
        		msg.obj = siteName+",获取用户信息失败";
        	}
            handler.sendMessage(msg);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

}
