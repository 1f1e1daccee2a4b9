/*
 * Wraps a raw, untyped list of gallery pictures.
 */
package com.ellavel.model;

import java.util.List;

public class PicGallery extends BaseModel {
	/**
	 * 图片列表
	 */
	
	public List piclist;

}
