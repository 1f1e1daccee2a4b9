/*
 * Turns message codes into loading-screen changes on the activity. Code 1 hides the overlay and
 * builds the pager, and 2 only hides it. Code 4 swaps the spinner for retry text and a network
 * toast, 10004 hides the overlay and reports no data, and other codes are ignored.
 */
package com.ellavel.article;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class DetailHandler extends Handler
{
	final ArticleDetailActivity activity;

	DetailHandler(ArticleDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// 加载完成，初始化图片列表
			activity.loadingView.setVisibility(View.GONE);
			// The pager is built only after loading succeeds.
			activity.initPager();
			break;
		case 2:
			// 隐藏加载视图
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 4:
			// 加载失败，允许点击重试
			activity.loadingText.setClickable(true);
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingText.setText(activity.getResources().getString(
					ResourceIds.loadAgain));
			Toast.makeText(activity,
					ResourceIds.network_connection_exception, Toast.LENGTH_SHORT).show();
			break;
		case 10004:
			// 无数据
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToastRes(ResourceIds.no_data);
			break;
		default:
			break;
		}
	}
}
