/*
 * Flips activity.recommendOn and swaps the switch image to match; BindingWebViewClient reads the
 * flag after a sina or qq binding to decide whether to call reportSugType.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ellavel.DrawableIds;

class RecommendToggleListener implements View.OnClickListener {
	
	RecommendToggleListener(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recommendOn) {
			activity.switchImage.setBackgroundResource(DrawableIds.wb_tuijian_close);
			activity.recommendOn = false;
		} else {
			activity.switchImage.setBackgroundResource(DrawableIds.wb_tuijian_open);
			activity.recommendOn = true;
		}
	}

	final WeiboBangdingActivity activity;
}
