package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.utils.AppUtils;
import com.utils.database.DatabaseHelper;

/**
 * Posts an unbind request for one platform off the UI thread and always reports back to the
 * handler.
 */
class UnbindThread extends Thread{

	private final String siteName;
	private final Handler handler;
	
	UnbindThread(String siteName,Handler handler){
		this.siteName = siteName;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		String unbindUrl = "http://push.cms.example/wb/unbind_v2.php?sname="+siteName;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sname", siteName));
        String result = WeiboApi.postForm(unbindUrl,params);
        Message msg = new Message();
        try{
	        	JSONObject jsonObj = new JSONObject(result);
	        	int code = jsonObj.getInt("code");
	        	// Codes other than 0, 1 and 2 pass through unchanged as what, with no obj.
	        	msg.what = code;
	        	if (code == 1) {// 成功
	        		msg.obj = siteName;
	        		// Success returns the platform key as obj so the receiver knows which binding
	        		// went away.
	        		msg.what = 10000;
	        	}else if (code == 2) {// 未完成或失败
	        		msg.what = 10001;
	        		msg.obj = "微博未绑定或者绑定失效，请重新绑定";
	        		// Code 2 means the server holds no valid binding, so the local mark and
	        		// username are cleared to match.
	        		DatabaseHelper dbhelp = DatabaseHelper.getInstance();
	                dbhelp.updateWeiboMark(siteName, "false", "null");
	                dbhelp.updateWeiboUsername(siteName, " ");
			} else if (code == 0) {// 错误
				msg.what = 10002;
				String errmsg = jsonObj.getString("msg");
				msg.obj = errmsg;
			}
	        }catch (Exception e) {
	        	// No reply or no JSON: what keeps its last value, 0 if the code was never read.
	        	msg.obj = "取消绑定失败";
	        	AppUtils.showToast(msg.obj.toString());
				e.printStackTrace();
			}
        handler.sendMessage(msg);
	}
}
