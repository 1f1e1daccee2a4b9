/*
 * Three no-argument callbacks: single tap, long press and dismiss.
 */
package com.ellavel.view;

/**
 * 用于自定义View监听ViewPager的触摸事件
 */
public interface ViewPagerListener {
	void onSingleTap();
	void onLongPress();
	void onDismiss();
}
