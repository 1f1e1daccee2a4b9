/*
 * Downloads a list of posts on a background thread. Each JSON entry becomes a WeiboStatus appended
 * to the caller's list, and the list is then sent to the handler with what 10000.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WeiboListThread extends Thread{
	
	private final List params;
	private final ArrayList list;
	private final Handler handler;
	
	WeiboListThread(List params,ArrayList list,Handler handler){
		this.params = params;
		this.list = list;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try{
			String result = WeiboApi.postForm("http://push.cms.example/wb/api_v2.php", params);
			JSONArray jsonArr = new JSONArray(result);
			int count = jsonArr.length();
			for(int i=0;i<count;i++){
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				WeiboStatus status = new WeiboStatus();
				status.wid = jsonObj.getString("wbid");
				status.content = jsonObj.getString("content");
				// The server date is parsed with the full format and written again with the minute
				// format for display.
				Date addDate = WeiboApi.fullDateFormat.parse(jsonObj.getString("adddate"));
				status.date = WeiboApi.minuteDateFormat.format(addDate);
				status.username = jsonObj.getString("username");
				status.head_url = jsonObj.getString("head_url");
				list.add(status);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The message is sent even after an exception, so the list holds the entries added before
		// the failure.
		Message msg = new Message();
		msg.obj = list;
		msg.what = 10000;
		handler.sendMessage(msg);
	}

}
