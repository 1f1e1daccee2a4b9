/*
 * Supplies the rows of the account binding list. Account state comes from the database as a map
 * keyed by site name. loadItems turns it into one row map per site named in the wb_snames text, in
 * a fixed order. getView draws each row and gives its button a BindClickListener, and refresh
 * rereads the database after an unbind.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.ellavel.startup.ServerApi;
import com.utils.AppConfig;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微博帐号列表适配器
 * 
 */
public class WeiboAdapter extends BaseAdapter {
	// 邦定路径
	public static String bindUrl = "http://push.cms.example/wb/bind_v2.php?pid="
			+ AppConfig.pid + "&cid=3";
	// 人人邦定路径
	static String renrenBindUrl = "http://push.cms.example/wb/renren/bind_v2.php?pid="
			+ AppConfig.pid + "&cid=3";
	public LayoutInflater inflater;
	/**
	 * Row maps with title, sname, img, mark and nic keys. loadItems replaces this list rather than
	 * clearing it, and getCount and getView read it.
	 */
	public List items;
	/**
	 * Per-site account maps from getWeiboMap. loadItems reads their mark and username keys.
	 */
	public Map accounts = new HashMap();
	public Map pendingAccounts = new HashMap();
	public Activity activity;
	/**
	 * Holds the row that getView last handled. It is overwritten on every call.
	 */
	public ViewHolder viewHolder = null;
	public String userId;
	private String defaultName = "";
	/**
	 * A site gets a row when its name occurs anywhere in this text, since indexOf is used rather
	 * than an exact match.
	 */
	public String snameList;
	/**
	 * Receives what 1 before an unbind request and what 2 after its answer.
	 */
	public static Handler loadingHandler;
	public Handler unbindHandler = new UnbindHandler(this);

	/**
	 * Shared DatabaseHelper holding each site's mark and username. getMark and refresh read it,
	 * and UnbindHandler writes it.
	 */
	DatabaseHelper accountManager;

	/**
	 * Builds the rows at once. loadingHandler is static, so the most recently created adapter's
	 * handler receives every loading message.
	 */
	public WeiboAdapter(Activity main, Handler handler) {
		inflater = LayoutInflater.from(main);
		accountManager = DatabaseHelper.getInstance();
		this.activity = main;
		loadingHandler = handler;

		this.snameList = activity.getResources().getString(
				ResourceIds.wb_snames);
		// Accounts must be loaded before loadItems reads the map for each listed site.
		accounts = accountManager.getWeiboMap();
		userId = PrefsUtil.getString("set_user");
		// With no stored user, the device is registered and the preference is read again. If
		// registration throws, the error is printed and the second read still happens.
		if ("".equals(userId)) {
			try {
				ServerApi.registerDevice(AppConfig.pid, main);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userId = PrefsUtil.getString("set_user");
		}
		// items stays null until this call, and getCount depends on it.
		loadItems();
	}

	/**
	 * Reads the mark straight from the database for one site. BindClickListener compares the
	 * result with "true" and "false".
	 */
	public String getMark(String sname) {
		return accountManager.getWeiboInfo(sname).mark;
	}

	/**
	 * Builds a new list in the same site order every time, whatever the order in snameList. Each
	 * row copies the account's mark and username and adds a display title, the site name and a
	 * logo drawable id.
	 */
	@SuppressWarnings("unchecked")
	public List loadItems() {
		items = new ArrayList();
		// 新浪
		if (snameList.indexOf("sina") != -1) {
		
			// Each listed site must have an account map in accounts, since its values are read
			// without a check.
			Map account = (Map) (accounts.get("sina"));

			Map map = new HashMap();
			map.put("title", "新浪微博");
			map.put("sname", "sina");
			map.put("img", DrawableIds.sina_logo);
			map.put("mark", account.get("mark"));
			map.put("nic", account.get("username"));
			items.add(map);
		}
		// QQ
		if (snameList.indexOf("qq") != -1) {
			Map account = (Map) (accounts.get("qq"));
			Map map = new HashMap();
			map.put("title", "腾讯微博");
			map.put("sname", "qq");
			map.put("img", DrawableIds.qq_logo);
			map.put("mark", account.get("mark"));
			map.put("nic", account.get("username"));
			items.add(map);
		}
		// 网易
		if (snameList.indexOf("163") != -1) {
			Map account = (Map) (accounts.get("163"));
			Map map = new HashMap();
			map.put("title", "网易微博");
			map.put("sname", "163");
			map.put("img", DrawableIds.wy_logo);
			map.put("mark", account.get("mark"));
			map.put("nic", account.get("username"));
			items.add(map);

		}
		if (snameList.indexOf("sohu") != -1) {
			Map account = (Map) (accounts.get("sohu"));
			Map map = new HashMap();
			map.put("title", "搜狐微博");
			map.put("sname", "sohu");
			map.put("img", DrawableIds.sohu_logo);
			map.put("mark", account.get("mark"));
			map.put("nic", account.get("username"));
			items.add(map);

		}
		if (snameList.indexOf("renren") != -1) {
			Map account = (Map) (accounts.get("renren"));
			Map map = new HashMap();
			map.put("title", "人人网");
			map.put("sname", "renren");
			map.put("img", DrawableIds.renren_logo);
			map.put("mark", account.get("mark"));
			map.put("nic", account.get("username"));
			items.add(map);

		}

		return items;

	}

	/**
	 * Accounts are reread before the rows are rebuilt. notifyDataSetChanged then makes the list
	 * call getView again with the new marks.
	 */
	public void refresh() {
		// 刷新显示
		accounts = accountManager.getWeiboMap();
		loadItems();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The count is the number of listed sites found in snameList, at most five.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is given. Its holder is stored as the
		// view's tag and fetched again on reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = inflater.inflate(LayoutIds.wb_weiboguanli_list, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(ViewIds.st_weibo_image);
			viewHolder.title = (TextView) convertView
					.findViewById(ViewIds.st_weibo_title);
			viewHolder.subtitle = (TextView) convertView
					.findViewById(ViewIds.st_weibo_title2);
			viewHolder.bindButton = (ImageView) convertView
					.findViewById(ViewIds.st_weibo_xuanze);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// BindClickListener reads this tag at click time to choose the site.
		viewHolder.bindButton.setTag(((Map) items.get(position)).get("sname")
				.toString());
		viewHolder.icon.setBackgroundResource((Integer) ((Map) items
				.get(position)).get("img"));
		viewHolder.subtitle.setText(((Map) items.get(position)).get(
				"nic").toString());
		viewHolder.title.setText(((Map) items.get(position)).get(
				"title").toString());
		// "true" shows the unbind image and "false" the bind image. Any other mark leaves the
		// background that a recycled row already had.
		if (((Map) items.get(position)).get("mark").equals("true")) {
			viewHolder.bindButton
					.setBackgroundResource(DrawableIds.wb_qxbangding_btn);
		} else if ((((Map) items.get(position)).get("mark").equals("false")))
			viewHolder.bindButton.setBackgroundResource(DrawableIds.wb_bangding_btn);
		// Each call attaches a new listener that holds only this adapter. The site comes from the
		// button's tag.
		viewHolder.bindButton.setOnClickListener(new BindClickListener(this));
		return convertView;
	}
}
