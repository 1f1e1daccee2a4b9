/*
 * Holds one parsed push: article id, message text and push time.
 */
package com.ellavel.push;

public class PushMessage extends com.ellavel.model.BaseModel
		{
	public String nid;
	public String info;
	public String pushdate;
		}
