/*
 * Holds the four views of one account row, so WeiboAdapter.getView finds them once per inflated
 * row and reuses them through the row's tag.
 */
package com.ellavel.weibo;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public ImageView bindButton;
  
	final WeiboAdapter adapter;

	public ViewHolder(final WeiboAdapter adapter) {
        this.adapter = adapter;
    }
}
