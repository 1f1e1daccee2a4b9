package com.ellavel.ad;

import org.json.JSONException;
import org.json.JSONObject;

class AdProvider {
	String adProvider;
	String keyOrId;

	/**
	 * Both keys are required. getString throws JSONException if "ad_provider" or "keyorid" is
	 * missing.
	 */
	public static AdProvider parse(String raw) throws JSONException {
		JSONObject json = new JSONObject(raw);
		AdProvider provider = new AdProvider();
		provider.adProvider = json.getString("ad_provider");
		provider.keyOrId = json.getString("keyorid");
		return provider;
	}
}
