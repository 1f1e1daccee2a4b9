/*
 * Plain string-field model for version and update details, extending the shared base model.
 */
package com.ellavel.push;

import com.ellavel.model.BaseModel;

public class VersionInfo extends BaseModel {
	public String code;
	public String available;
	public String alert;
	public String force;
	public String update_url;
	public String latestversion;
}
