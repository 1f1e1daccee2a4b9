/*
 * Completes the WeChat share. Message 10014 stores the fetched text as shareContent and starts
 * loadInBackground. Message 1 sends a web page message with the item's title and description, plus
 * the bitmap as a thumbnail when one is present. Every message, known or not, hides the loading
 * overlay.
 */
package com.ellavel.article;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.utils.AppUtils;

class ShareResultHandler extends Handler {
	final BaseArticleActivity activity;

	ShareResultHandler(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			WXWebpageObject textObj = new WXWebpageObject();
			// Replacing the title and trimming removes the "  title " prefix added for message
			// 10014, leaving only the fetched text as the page url.
			textObj.webpageUrl = activity.shareContent.replace(activity.currentItem.title, " ").trim();
			WXMediaMessage msg1 = new WXMediaMessage(textObj);
			msg1.title = activity.currentItem.title;
			msg1.description = activity.currentItem.des;
			if (msg.obj != null) {
				msg1.setThumbImage((Bitmap) msg.obj);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.appendTimestamp("webpage");
			req.message = msg1;
			// 调用api接口发送数据到微信
			activity.wxApi.sendReq(req);
		} else if (msg.what == 10014) {
			activity.shareContent = String.valueOf(msg.obj);
			activity.shareContent = "  " + activity.currentItem.title + " " + activity.shareContent;
			activity.loadInBackground();
		} else if (msg.what == 10002) {
			AppUtils.showToast("资源获取失败！");
		}
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
