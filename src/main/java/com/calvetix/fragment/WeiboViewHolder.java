package com.calvetix.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.weibo.WeiboImageView;

/**
 * Caches a row's child views. It is set as the row's tag at inflate time, so reused rows skip
 * findViewById.
 */
class WeiboViewHolder {
	ImageView avatar; // 头像
	TextView userName; // 用户名
	TextView createTime; // 创建日期
	TextView content; // 内容
	WeiboImageView picture; // 图片

	LinearLayout retweetLayout; // 转发布局
	TextView retweetContent; // 转发内容
	TextView retweetUserName; // 转发微博
	WeiboImageView retweetPicture; // 转发图片
	/**
	 * Shown when the status or its retweet has a thumbnail.
	 */
	ImageView noPicIcon; // 无图片标示
	TextView source; // 来源
	TextView commentCount; // 评论数
	TextView repostCount;
}
