package com.ellavel.weibo;

import java.util.List;

import org.json.JSONObject;

/**
 * Posts to WeiboApi.sugUrl with no handler; failures are only printed.
 */
class SilentRequestThread extends Thread {

	private final List params;

	SilentRequestThread(List params) {
		this.params = params;
	}

	@Override
	public void run() {
		try {
			String result = WeiboApi.postForm(WeiboApi.sugUrl, params);
			// the response is only parsed, its content is not used
			new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
