/*
 * Holds one picture of a gallery, as built by RemoteLoader.loadPicItems.
 */
package com.ellavel.model;

public class ArticleItem extends BaseModel {
	// 相册列表用
	public String icon;
	public String nid;
	public String title, des;
	public Integer c_id;
	public String n_mark,author;

}
