/*
 * Checks the character count, shows the loading view, then starts a transmit request and, if the
 * checkbox is ticked, a comment request with the same text and id; both report to the activity's
 * handler.
 */
package com.ellavel.weibo;

import android.view.View;

import com.utils.AppUtils;

class SendClickListener implements View.OnClickListener{

	final WeiboForwardActivity activity;
	
	SendClickListener(WeiboForwardActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		//发送之前判断字数是否在140个以内
        if(Integer.parseInt(activity.countText.getText().toString())<0){
        	// countText holds the characters left, so a negative value means the text is over the
        	// limit.
        	AppUtils.showToast("字数不能超过140个,请编辑后再转发……");
        	return;
        }
        
        activity.loadingView.setVisibility(View.VISIBLE);
        //发送微博
        WeiboApi.transmitWeibo(activity.siteName, activity.commentEdit.getText().toString(), activity.sid, activity.handler);
        //同时转发
        if(activity.checkBox.isChecked()){
        	WeiboApi.commentWeibo(activity.siteName,activity.commentEdit.getText().toString(),activity.sid,activity.handler);
        }
    }
}
