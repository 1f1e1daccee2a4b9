package com.ellavel.ad;

import android.view.View;

public interface AdListener {

	/**
	 * 广告控件的父布局
	 * @param layout 要显示到的布局
	 */
	public abstract void onAdLoaded(View layout);
	/**
	 * 广告消失
	 */
	public abstract void onAdDismiss();
}
