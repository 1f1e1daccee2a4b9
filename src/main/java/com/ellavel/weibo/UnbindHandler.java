/*
 * Receives the answer to an unbind that BindClickListener started. On what 10000, msg.obj names
 * the site: its stored mark goes back to "false" and its username becomes a single space, and then
 * the adapter reloads from the database. Every path sends message 2 to hide the loading view.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.AppUtils;

class UnbindHandler extends Handler {
	final WeiboAdapter adapter;

	UnbindHandler(final WeiboAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			String sname = String.valueOf(msg.obj);
			// The mark update passes "false" and the string "null". Only the five known site names
			// get their username reset; any other name keeps its username.
			adapter.accountManager.updateWeiboMark(sname, "false", "null");
			if (sname.equals("sina")) {
				adapter.accountManager.updateWeiboUsername("sina", " ");
			} else if (sname.equals("qq")) {
				adapter.accountManager.updateWeiboUsername("qq", " ");
			} else if (sname.equals("renren")) {
				adapter.accountManager.updateWeiboUsername("renren", " ");
			}else if (sname.equals("163")) {
				adapter.accountManager.updateWeiboUsername("163", " ");
			}else if(sname.equals("sohu")){
				adapter.accountManager.updateWeiboUsername("sohu", " ");
			}
			WeiboAdapter.loadingHandler.sendEmptyMessage(2);
			AppUtils.showToast("解除绑定成功");
			// refresh rereads the database, so this row's button switches back to the bind image.
			adapter.refresh();
			break;
		case 10001:
			// On 10001 the list is refreshed before the loading view is hidden, with no toast.
			adapter.refresh();
			WeiboAdapter.loadingHandler.sendEmptyMessage(2);
			break;
		case 10022:
				adapter.refresh();
		// 10022 falls through: after it, as after any other answer (a failure), the loading view goes.
		default:
			WeiboAdapter.loadingHandler.sendEmptyMessage(2);
			break;
		}
	}
}
