/*
 * Handles a click on a row's bind button in WeiboAdapter's list. The button's tag names the site,
 * and the site's stored mark picks the action. A mark of "false" opens WeiboBangdingActivity with
 * a bind URL, and "true" starts an unbind whose answer reaches the adapter's UnbindHandler. The
 * five site blocks repeat the same steps, each with its own site name.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class BindClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;

	BindClickListener(WeiboAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// With no connection nothing is bound or unbound; only a toast is shown.
		if (!AppUtils.isNetworkConnected(adapter.activity)) {
			AppUtils.showToastRes(ResourceIds.network_error);
			return;
		}
		// getView tags the button with the row's site name. A missing tag becomes "null", which
		// matches no block, so the click does nothing.
		String sname = String.valueOf(v.getTag());
		if (sname.equals("sina")) {
			String mark = adapter.getMark("sina");
			// The mark is read from the database through getMark, not from the row map. A mark
			// other than "false" or "true" leads to no action.
			if (mark.equals("false")) {
				Intent intent = new Intent();
				// For userId 42 the URL is bindUrl plus "&uid=42&sname=" and the site name. The
				// same name is also sent on its own as the "sname" extra.
				intent.putExtra("m_mainurl", WeiboAdapter.bindUrl + "&uid=" + adapter.userId
						+ "&sname=sina");
				intent.putExtra("sname", "sina");
				intent.setClass(adapter.activity, WeiboBangdingActivity.class);
				adapter.activity.startActivity(intent);
			} else if (mark.equals("true")) {//解绑过程
				try {
					// Message 1 goes out before the request so loading shows while it runs.
					// UnbindHandler sends 2 whatever answer comes back.
					WeiboAdapter.loadingHandler.sendEmptyMessage(1);
					WeiboApi.unbind("sina", adapter.unbindHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (sname.equals("qq")) {
			String mark = adapter.getMark("qq");
			if (mark.equals("false")) {
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", WeiboAdapter.bindUrl + "&uid=" + adapter.userId
						+ "&sname=qq");
				intent.putExtra("sname", "qq");
				intent.setClass(adapter.activity, WeiboBangdingActivity.class);
				adapter.activity.startActivity(intent);
			} else if (mark.equals("true")) {
				try {
					WeiboAdapter.loadingHandler.sendEmptyMessage(1);
					WeiboApi.unbind("qq", adapter.unbindHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 网易
		if (sname.equals("163")) {
			String mark = adapter.getMark("163");
			if (mark.equals("false")) {
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", WeiboAdapter.bindUrl + "&uid=" + adapter.userId
						+ "&sname=163");
				intent.putExtra("sname", "163");
				intent.setClass(adapter.activity, WeiboBangdingActivity.class);
				adapter.activity.startActivity(intent);
			} else if (mark.equals("true")) {
				try {
					WeiboAdapter.loadingHandler.sendEmptyMessage(1);
					WeiboApi.unbind("163", adapter.unbindHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// sohu
		if (sname.equals("sohu")) {
			String mark = adapter.getMark("sohu");
			if (mark.equals("false")) {
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", WeiboAdapter.bindUrl + "&uid=" + adapter.userId
						+ "&sname=sohu");
				intent.putExtra("sname", "sohu");
				intent.setClass(adapter.activity, WeiboBangdingActivity.class);
				adapter.activity.startActivity(intent);
			} else if (mark.equals("true")) {
				try {
					WeiboAdapter.loadingHandler.sendEmptyMessage(1);
					WeiboApi.unbind("sohu", adapter.unbindHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (sname.equals("renren")) {
			String mark = adapter.getMark("renren");
			if (mark.equals("false")) {
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", WeiboAdapter.bindUrl
						+ "&uid=" + adapter.userId + "&sname=renren");
				intent.putExtra("sname", "renren");
				intent.setClass(adapter.activity, WeiboBangdingActivity.class);
				adapter.activity.startActivity(intent);
			} else if (mark.equals("true")) {
				try {
					WeiboAdapter.loadingHandler.sendEmptyMessage(1);
					WeiboApi.unbind("renren", adapter.unbindHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
