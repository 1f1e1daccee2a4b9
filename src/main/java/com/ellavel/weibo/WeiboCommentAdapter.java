/*
 * Binds a list of WeiboStatus objects to comment rows that show the commenter's name, the time and
 * the text. Recycled rows are reused through an ItemHolder kept in the view's tag. getView hands
 * off to getRowView, which inflates or reuses a row, stripes its background by position and fills
 * in the texts. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellavel.AttrIds;
import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;

import java.util.List;

public class WeiboCommentAdapter extends BaseAdapter {
	public Activity activity;
	public List items;
	public LayoutInflater inflater;

	public WeiboCommentAdapter(Activity activity, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public View getRowView(int position, View convertView) {

		ItemHolder holder = null;
		// A recycled row already carries its holder in its tag, so findViewById runs only once for
		// each inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.wb_comment_items, null);
			holder = new ItemHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(ViewIds.wb_commenter_name);
			holder.timeView = (TextView) convertView
					.findViewById(ViewIds.wb_comment_time);
			holder.contentView = (TextView) convertView
					.findViewById(ViewIds.wb_comment);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The background is set on every call because a recycled row may come from a position of
		// the other parity: positions 0, 2 and 4 get the huise colour, and 1, 3 and 5 get white.
		if ((position % 2) == 0) {
			convertView.setBackgroundColor(activity.getResources().getColor(
					AttrIds.huise));
		} else {
			convertView.setBackgroundColor(android.graphics.Color.WHITE);
		}

		WeiboStatus status = (WeiboStatus) items.get(position);
		// A null entry leaves in place whatever texts the recycled row showed before.
		if (status != null) {
			holder.nameView.setText(status.getUsername());
			holder.timeView.setText(status.getDate());
			holder.contentView.setText(status.getContent());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are the positions themselves.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView);
	}
}
