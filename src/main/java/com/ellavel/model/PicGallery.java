package com.ellavel.model;

import java.util.List;

/**
 * piclist is a raw List and stays null until assigned.
 */
public class PicGallery extends BaseModel {
	/**
	 * 图片列表
	 */
	
	public List piclist;

}
