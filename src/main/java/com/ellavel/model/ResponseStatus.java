package com.ellavel.model;

/**
 * code and msg are both Strings and stay null until filled.
 */
public class ResponseStatus extends BaseModel{
	/**
	 * 提交返回数据实体
	 */
	
	public String code,msg;

}
