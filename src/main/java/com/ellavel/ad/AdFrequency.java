/*
 * Pairs an ad id with a count; AdParser.parseAdCounts builds these.
 */
package com.ellavel.ad;

public class AdFrequency {
	/**
	 * 计数<br>
	 */
	public int count;
	/**
	 * 广告id<br>
	 */
	public int adId;
}
