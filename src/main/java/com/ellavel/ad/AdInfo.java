package com.ellavel.ad;

public class AdInfo{
	public int type;//广告一级分类
	public int pos;//广告二级分类
	public int count;//总显示次数
	public int showDuration;//每次显示的时长
}
