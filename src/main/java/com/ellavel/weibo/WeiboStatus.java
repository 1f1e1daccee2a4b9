/*
 * Plain data holder for one status: eight public String fields, with getters only for username,
 * content and date, and nothing set or checked here.
 */
package com.ellavel.weibo;

import com.ellavel.model.BaseModel;

@SuppressWarnings("serial")
public class WeiboStatus extends BaseModel {
	public String username;
	public String content;
	public String date;
	public String uid;
	public String wid;
	public String date_str;
	public String cid;
	public String head_url;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}
}
