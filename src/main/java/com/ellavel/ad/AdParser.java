/*
 * Builds ad objects from JSON text. parseAdConfig reads four integer fields of one object into an
 * AdInfo, and parseAdCounts turns an array of count/adid objects into AdFrequency entries. A
 * missing or non-integer field makes either method throw JSONException.
 */
package com.ellavel.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {
	public static AdInfo parseAdConfig(String jsonStr, int position)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		AdInfo adInfo = new AdInfo();
		// The "height" value goes into pos, which AdWebViewClient uses as the view height in
		// pixels.
		adInfo.pos = jsonObject.getInt("height");
		adInfo.type = jsonObject.getInt("show");
		adInfo.count = jsonObject.getInt("pos");
		adInfo.showDuration = jsonObject.getInt("times");
		return adInfo;
	}

	public static List parseAdCounts(String adsCountInfo) throws JSONException {
		JSONArray array = new JSONArray(adsCountInfo);
		int size = array.length();
		List list = new ArrayList();

		for (int i = 0; i < size; i++) {
			JSONObject obj = array.getJSONObject(i);
			AdFrequency frq = new AdFrequency();
			frq.count = obj.getInt("count");
			frq.adId = obj.getInt("adid");
			list.add(frq);
		}

		return list;
	}
}
