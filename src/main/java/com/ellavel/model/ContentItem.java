/*
 * Shared fields for content list entries; the strings start empty, not null.
 */
package com.ellavel.model;

public class ContentItem extends BaseModel {
	/**
	 * 内容列表
	 */
	public String icon = "",nid="",des="",title="",cid="",other="",n_mark="";
	public Integer c_id;

	public ContentItem() {
	}

	public void buildMark() {
		// Call after nid and cid are set: nid "12" with cid "3" gives "12_3".
		n_mark = nid + "_" + cid;
	}
}
