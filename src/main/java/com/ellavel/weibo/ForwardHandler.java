/*
 * Receives share results on the handler's thread and updates the forward activity: 10000 hides the
 * loading view, shows a toast and closes; 10001 opens the binding activity for the current site;
 * 10002 hides the loading view and shows the error. Other what values are ignored.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.utils.AppUtils;

class ForwardHandler extends Handler{

	final WeiboForwardActivity activity;
	
	ForwardHandler(WeiboForwardActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10000://转发成功
        	activity.loadingView.setVisibility(View.GONE);
        	AppUtils.showToast(msg.obj.toString());
        	activity.finish();
        	break;
        case 10001://未登录或失效
            Intent intent = new Intent();
    		// Appends the site name to the bind URL as an sname query parameter.
    		intent.putExtra("m_mainurl", WeiboApi.bindUrl + "&sname=" + activity.siteName);
    		intent.putExtra("sname",activity.siteName);
    		intent.setClass(activity, WeiboBangdingActivity.class);
    		activity.startActivity(intent);
        	break;
        case 10002://失败
        	activity.loadingView.setVisibility(View.GONE);
        	AppUtils.showToast(msg.obj.toString());
        }
	}
}
