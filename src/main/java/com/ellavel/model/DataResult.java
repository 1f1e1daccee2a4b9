/*
 * Result holder the loaders return: list carries parsed items, obj an optional head entry.
 */
package com.ellavel.model;

import java.util.ArrayList;
import java.util.List;

public class DataResult extends BaseModel
{
	public String date;
	
	public int type;
	
	public Object obj;
	public Object obj1;
	public List list = new ArrayList();
}
