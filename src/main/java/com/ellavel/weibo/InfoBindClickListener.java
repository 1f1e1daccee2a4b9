/*
 * Opens WeiboBangdingActivity to bind the account named by the activity's shareName. With no
 * network only a toast is shown.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class InfoBindClickListener implements View.OnClickListener {
	final WeiboInfoActivity activity;

	InfoBindClickListener(final WeiboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNetworkConnected(activity)) {
			AppUtils.showToastRes(ResourceIds.network_error);
			return;
		} else {
			Intent intent = new Intent();
			// For userId 42 the URL is WeiboInfoActivity.bindUrl plus "&uid=42&sname=" and the
			// shareName, which is also sent on its own as the "sname" extra.
			intent .putExtra("m_mainurl", WeiboInfoActivity.bindUrl+"&uid="+ activity.userId+"&sname="
					+activity.shareName);
			intent .putExtra("sname", activity.shareName);
			intent.setClass(activity, WeiboBangdingActivity.class);
			activity.startActivity(intent);
		}
	}

}
