/*
 * Plain holder of three TextView fields and its owning WeiboCommentAdapter.
 */
package com.ellavel.weibo;

import android.widget.TextView;

class ItemHolder {
	
	ItemHolder(WeiboCommentAdapter adapter) {
		this.owner = adapter;
	}
	TextView timeView;
	TextView nameView;
	TextView contentView;

	final WeiboCommentAdapter owner;
}
