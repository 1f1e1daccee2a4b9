package com.ellavel.weibo;

import com.ellavel.model.BaseModel;

/**
 * 用户的微博帐号信息
 * 
 * 
 */
public class WeiboAccount extends BaseModel {

	/**
	 * 标识是否绑定微博
	 */
	public String mark;
	/**
	 * 微博帐号
	 */
	public String username;
	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 微博字段标识
	 */
	public String sname;
}
