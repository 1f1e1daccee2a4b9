/*
 * Handles the feedback send result on the handler's thread. Code 1 means success: it clears both
 * drafts to their sentinels and closes the screen. Code 2 shows a failure message, and other codes
 * are ignored.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.utils.AppUtils;

class FeedBackHandler extends Handler
{
	FeedBackHandler(FeedBack setting)
	{
		super();
		this.feedBack = setting;
	}

	final FeedBack feedBack;

	@Override
	public void handleMessage(Message msg)
	{

		switch (msg.what)
		{
		case 1:
			AppUtils.showToast("反馈成功");
			ShareApplication.feedbackDraft = "user_fb";
			ShareApplication.emailDraft = "user_email";
			feedBack.finish();
			break;
		case 2:
			AppUtils.showToastRes(ResourceIds.send_failure);
			break;
		default:
			break;
		}
		
	}
}
