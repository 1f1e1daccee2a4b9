/*
 * Holds the code and msg strings returned after a submission.
 */
package com.ellavel.model;

public class ResponseStatus extends BaseModel{
	/**
	 * 提交返回数据实体
	 */
	
	public String code,msg;

}
