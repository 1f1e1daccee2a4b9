/*
 * Requests a short link on a background thread and sends the handler 10014 with the short URL when
 * the code is "1", otherwise 10002 with a failure text.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

class ShortUrlThread extends Thread{
	
	private final List params;
	private final Handler handler;
	
	ShortUrlThread(List params,Handler handler){
		this.params = params;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Message handlerMsg = new Message();
		try{
        	String result = WeiboApi.postForm("http://push.cms.example/wb/api_v2.php", params);
        	JSONObject jsonObj = new JSONObject(result);
        	// getString also accepts a numeric code, turning it into text before the comparison
        	// with "1".
        	String code = jsonObj.getString("code");
        	if(code.equals("1")){//获取短链接成功
        		String shortUrl = jsonObj.getString("shorturl");
        		handlerMsg.what = 10014;
        		handlerMsg.obj = shortUrl;
        	}else{
        		// Any code but "1" needs a msg field; without it the catch below answers.
        		String msg = jsonObj.getString("msg");
        		handlerMsg.what = 10002;
        		handlerMsg.obj = "短链接获取失败,"+msg;
        	}
        	handler.sendMessage(handlerMsg);
        }catch(Exception e){
        	// Any exception, including a missing shorturl field or an unparsable reply, ends here
        	// with the generic text.
        	handlerMsg.what = 10002;
        	handlerMsg.obj = "短链接获取失败";
        	handler.sendMessage(handlerMsg);
        	e.printStackTrace();
        }
	}

}
