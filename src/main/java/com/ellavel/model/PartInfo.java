/*
 * Plain holder of a category's id, name and further string and integer attributes, all public and
 * initially null.
 */
package com.ellavel.model;

public class PartInfo extends BaseModel {
	/**
	 * 分类栏目对象
	 */
	
	public Integer c_id;
	/**
	 * 分类名称
	 */
	public String part_name;
	public String part_type;
	public String part_choise;
	public Integer part_index;
	public String part_updatetime;
	public String part_sa;

}
