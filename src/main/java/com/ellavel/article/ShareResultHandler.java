package com.ellavel.article;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.a.a.b.b.d;
import com.a.a.b.b.g;
import com.a.a.b.b.j;
import com.utils.AppUtils;

class ShareResultHandler extends Handler {
	final BaseArticleActivity activity;

	ShareResultHandler(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			j textObj = new j();
			textObj.a_3 = activity.shareContent.replace(activity.currentItem.title, " ").trim();
			g msg1 = new g(textObj);
			msg1.b = activity.currentItem.title;
			msg1.c = activity.currentItem.des;
			if (msg.obj != null) {
				msg1.a((Bitmap) msg.obj);
			}

			d req = new d();
			req.a_3 = activity.appendTimestamp("webpage");
			req.b = msg1;
			// 调用api接口发送数据到微信
			activity.wxApi.a(req);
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
