/*
 * Handles a choice in the share dialog by reading the platform short name at the chosen index.
 * "wx" requires the WeChat app. With no shareContent yet, it first fetches that content through
 * WeiboApi into uiHandler; otherwise loadInBackground runs at once, and both paths show the
 * loading overlay. Any other name opens WeibofenxiangActivity with the article's id, title,
 * description, image and shareContent.
 */
package com.ellavel.article;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ellavel.StringIds;
import com.ellavel.weibo.WeiboApi;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.utils.AppUtils;

class ShareDialogListener implements DialogInterface.OnClickListener {
	final BaseArticleActivity activity;

	ShareDialogListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The array must be in the same order as the dialog's items, because which is used as the
		// index.
		String snameStr = activity.getResources().getStringArray(StringIds.article_wb_list_name_a)[which];
		if (snameStr.equals("wx")) {
			if (!activity.wxApi.isWXAppInstalled()) {
				AppUtils.showToast("尚未安装“微信”，无法使用此功能。");
			} else {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				if ("".equals(activity.shareContent)) {
					try {
						WeiboApi.fetchByAid(activity.currentItem.nid, activity.uiHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					activity.loadInBackground();
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, WeibofenxiangActivity.class);
			intent.putExtra("sname", snameStr);
			intent.putExtra("shortID", activity.shareContent);
			intent.putExtra("aid", activity.currentItem.nid);
			intent.putExtra("title", activity.currentItem.title);
			intent.putExtra("shareURL", activity.shareImage);
			intent.putExtra("comment", activity.currentItem.des);
			activity.startActivity(intent);
		}
	}
}
