/*
 * Picture-list entry; unlike Article, isread is a String defaulting to "0".
 */
package com.ellavel.model;

import java.io.Serializable;

public class PicArticle extends ContentItem  implements Serializable{
	public String isread="0";
	public String update_date="未标注";
}
