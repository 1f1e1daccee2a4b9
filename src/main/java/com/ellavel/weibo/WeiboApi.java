/*
 * Static gateway to the weibo server. Action methods such as commentWeibo, transmitWeibo,
 * shareWeibo and fetchUserInfo build a NameValuePair list, start a worker thread and return at
 * once. CommentThread and TransmitThread, for example, post through postForm and report to the
 * Handler given. postForm and requestGet make the HTTP calls and attach the user id and key.
 * parseStatuses turns a GET reply into a list of StatusItem, and the date formats and bindUrl are
 * static state shared by all callers.
 */
package com.ellavel.weibo;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.ResourceIds;
import com.utils.AppConfig;
import com.utils.AppUtils;
import com.utils.JniUtils;

import com.utils.database.PrefsUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class WeiboApi {
	public static String sugUrl = "http://push.cms.example/wb/sug2weibo_v2.php";
	/**
	 * Built once, when the class is first initialised, so it keeps the set_user value of that
	 * moment; CommentHandler appends "&sname=" and the site to it.
	 */
	public static String bindUrl = "http://push.cms.example/wb/bind_v2.php?pid="
			+ AppConfig.pid + "&cid=3&uid=" + PrefsUtil.getString("set_user");

	/**
	 * Locale.US lets the English day and month names in created_at parse whatever the device
	 * locale; parseStatuses uses it for each status and retweet.
	 */
	static SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
	static SimpleDateFormat minuteDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**
	 * 微博网络请求,post
	 * 
	 * @param postUrl
	 *            请求的URL
	 * @param list
	 *            post内容
	 * @return 返回结果String
	 */
	public static String postForm(String postUrl, List<NameValuePair> list) {
		// Stays null when the request throws an IOException, so callers get null on a network
		// failure.
		String strResult = null;
		// 将uid写进每个请求
		list.add(new BasicNameValuePair("uid", PrefsUtil.getString("set_user")));
		// These pairs go into the caller's own list, so it must be mutable, and passing the same
		// list twice sends the identity pairs twice.
		list.add(new BasicNameValuePair("pid", AppConfig.pid));
		list.add(new BasicNameValuePair("platform", "a"));
		list.add(new BasicNameValuePair("mobile", Build.MODEL));
		list.add(new BasicNameValuePair("e", JniUtils.fetchUserKey()));
		System.out.println("&uid=set_user&pid="
				+ AppConfig.pid + "&platform=a" + "&mobile=" + Build.MODEL + "&e"
				+ JniUtils.fetchUserKey());
		// A new client is made for each call; shutting down its connection manager in finally
		// frees the connections on success and failure alike.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(postUrl);
			// Both the form body and the reply are handled as UTF-8, so Chinese text in comments
			// is encoded consistently.
			httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			/* 请求HTTP */
			HttpResponse httpResponse = httpClient.execute(httpPost);
			/* 读取内容 */
			HttpEntity entity = httpResponse.getEntity();
			strResult = EntityUtils.toString(entity, HTTP.UTF_8);
			System.out.println(strResult);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	/**
	 * 微博相关接口
	 * 
	 * @param sname
	 *            接口字符串
	 */
	public static ArrayList parseStatuses(String sname) throws ParseException,
			JSONException {
		// sname is used as the whole GET URL and must already contain a query string, because
		// requestGet appends "&uid="; a missing "statuses" array or an unparsable created_at
		// aborts the whole list with an exception.
		String responseStr = requestGet(sname);
		JSONObject  object = new JSONObject(responseStr);
		JSONArray jsonArray = object.getJSONArray("statuses");
		ArrayList statuses = new ArrayList();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			StatusItem item = new StatusItem();
			JSONObject content = jsonArray.getJSONObject(i);
			item.setCreatedAt(fullDateFormat.parse(content
					.getString("created_at")));
			item.setCommentsCount(content.getString("comments_count"));
			JSONObject user = content.getJSONObject("user");
			item.setProfileImageUrl(user.getString("profile_image_url"));
			item.setUsername(user.getString("name"));
			item.setUid(user.getString("id"));
			// Top-level items take their id from "mid", while the retweet below takes it from
			// "id".
			String mid = content.getString("mid");
			item.setMid(mid);
			item.setSource(content.getString("source"));
			item.setText(content.getString("text"));
			item.setRepostsCount(content.getString("reposts_count"));
			// The three picture URLs share one try, so a missing bmiddle_pic also skips the
			// thumbnail and original; the item is kept either way.
			try {
				item.setBmiddlePic(content.getString("bmiddle_pic"));
				item.setThumbnailPic(content.getString("thumbnail_pic"));
				item.setOriginalPic(content.getString("original_pic"));
			} catch (Exception e) {
			}
			// A status without retweeted_status, or with any error while reading it, is still
			// added, just without a retweet.
			try {
				JSONObject retweetedJson = content
						.getJSONObject("retweeted_status");
				StatusItem retweetedItem = new StatusItem();
				retweetedItem.setCreatedAt(fullDateFormat.parse(retweetedJson
						.getString("created_at")));
				retweetedItem.setCommentsCount(retweetedJson
						.getString("comments_count"));
				JSONObject retweetedUser = retweetedJson.getJSONObject("user");
				retweetedItem.setProfileImageUrl(retweetedUser
						.getString("profile_image_url"));
				retweetedItem.setUsername(retweetedUser.getString("name"));
				retweetedItem.setUid(retweetedUser.getString("id"));
				retweetedItem.setMid(retweetedJson.getString("id"));
				retweetedItem.setSource(retweetedJson.getString("source"));
				retweetedItem.setText(retweetedJson.getString("text"));
				retweetedItem
						.setRepostsCount(retweetedJson.getString("reposts_count"));
				try {
					retweetedItem.setBmiddlePic(retweetedJson
							.getString("bmiddle_pic"));
					retweetedItem.setThumbnailPic(retweetedJson
							.getString("thumbnail_pic"));
					retweetedItem.setOriginalPic(retweetedJson
							.getString("original_pic"));
				} catch (Exception e) {
				}
				item.setRetweetedStatus(retweetedItem);
				// 设置关联微博ID
				item.setRetweetId(retweetedItem.getSid());
			} catch (Exception e) {
			}
			statuses.add(item);
		}
		return statuses;
	}

	public static void unbind(String sname, Handler resultHandler) {
		UnbindThread unbindThread = new UnbindThread(sname, resultHandler);
		unbindThread.start();
	}

	/**
	 * 启动一个获取评论列表的线程
	 */
	public static void fetchComments(String snsName, String sid, int page,
			int count, Handler resultHandler) {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("sname", "sina"));
		paramsList.add(new BasicNameValuePair("sid", sid));
		// page and count go out as decimal strings, so page 2 with count 20 sends "2" and "20".
		paramsList.add(new BasicNameValuePair("count", count + ""));
		paramsList.add(new BasicNameValuePair("page", page + ""));
		paramsList.add(new BasicNameValuePair("action", "comments"));
		ArrayList datalist = new ArrayList();
		WeiboListThread listThread = new WeiboListThread(paramsList, datalist,
				resultHandler);
		listThread.start();
	}

	/**
	 * 启动一个同步用户信息的线程
	 */
	public static void fetchUserInfo(String siteName, String wbid,
			Handler handler) {
		// wbid is the token BindingWebViewClient cuts from the bind URL after a successful
		// binding.
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("action", "userinfo"));
		paramsList.add(new BasicNameValuePair("sname", siteName));
		paramsList.add(new BasicNameValuePair("pid", AppConfig.pid));
		paramsList.add(new BasicNameValuePair("wbid", wbid));
		UserInfoThread userThread = new UserInfoThread(paramsList, siteName,
				handler);
		userThread.start();
	}

	/**
	 * 转发微博
	 * 
	 * @param snsName站点
	 * @param comment转发信息
	 * @param sid转发微博的ID
	 */
	public static void transmitWeibo(String snsName, String comment,
			String sid, Handler resultHandler) {
		String weiBodetailUrl = "http://push.cms.example/wb/api_v2.php?sname="
				+ snsName
				+ "&action="
				+ "transmit"
				+ "&sid="
				+ sid
				+ "&comment=" + comment;
		// The request goes out as form pairs; TransmitThread maps the server's reply code to a
		// Message for resultHandler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", snsName));
		params.add(new BasicNameValuePair("action", "transmit"));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("comment", comment));
		TransmitThread transmitThread = new TransmitThread(params, snsName,
				resultHandler);
		transmitThread.start();
	}

	/**
	 * 分享微博
	 * 
	 * @param snsName要分享的站点
	 * @comment要分享的内容
	 * @picurl图片地址
	 * @onlypic是否只分享图片
	 * @param uiHandler
	 */
	public static void shareWeibo(String snsName, String comment,
			String picurl, String onlypic, Handler uiHandler) {
		String newweiBodetailUrl = "http://push.cms.example/wb/api_v2.php?sname="
				+ snsName
				+ "&action="
				+ "share"
				+ "&comment="
				+ comment
				+ "&picurl=" + picurl;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", snsName));
		params.add(new BasicNameValuePair("action", "share"));
		// picurl is left out when it is null, empty or the literal text "null".
		if (picurl == null || "".equals(picurl) || "null".equals(picurl)) {

		} else {
			params.add(new BasicNameValuePair("picurl", picurl));
		}
		params.add(new BasicNameValuePair("comment", comment));
		params.add(new BasicNameValuePair("onlypic", onlypic));
		// arg2 is 1 for sina, 2 for qq and stays 0 for any other site; the Message is handed to
		// ShareThread.
		Message message = new Message();
		// 用来区分新浪和腾讯微博的分享
		if ("sina".equals(snsName)) {
			message.arg2 = 1;
		} else if ("qq".equals(snsName)) {
			message.arg2 = 2;
		}
		System.out.println(comment);
		ShareThread posthread = new ShareThread(params, message, snsName,
				uiHandler);
		posthread.start();
	}

	/**
	 * 发送一个分享链接的事件
	 * 
	 * @param snsName
	 * @param comment
	 * @param picurl
	 * @param link
	 * @param title
	 * @param uiHandler
	 */
	public static void shareLink(String snsName, String comment, String picurl,
			String link, String title, Handler uiHandler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", snsName));
		params.add(new BasicNameValuePair("action", "share"));
		// Same picurl rule as shareWeibo: null, empty or "null" leaves it out.
		if (picurl != null && !"".equals(picurl) && !"null".equals(picurl)) {
			params.add(new BasicNameValuePair("picurl", picurl));
		}
		params.add(new BasicNameValuePair("comment", comment));
		params.add(new BasicNameValuePair("url", link));
		// Titles over 30 characters are cut to 25 plus "...". A 40-character title is sent as 28
		// characters, while one of exactly 30 is sent whole, and a null title is added with a null
		// value.
		if (title != null && title.length() > 30) {
			title = title.substring(0, 25) + "...";
		}
		params.add(new BasicNameValuePair("title", title));
		ShareToPlatformThread postThread = new ShareToPlatformThread(snsName, params,
				uiHandler);
		postThread.start();
	}

	/**
	 * 微博网络请求,get
	 * 
	 * @param getUrl
	 *            请求的URL
	 * @return 返回结果String
	 */
	public static String requestGet(String getUrl) {
		// Returns null when anything fails.
		String strResult = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// getUrl must already contain a '?' query, since uid and e are appended with '&'.
			getUrl += "&uid=" + PrefsUtil.getString("set_user");
			getUrl += "&e=" + JniUtils.fetchUserKey();
			System.out.println(getUrl);
			HttpGet httpRequest = new HttpGet(getUrl);
			/* 请求HTTP */
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			HttpEntity entity = httpResponse.getEntity();
			strResult = EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (Exception e) {
			AppUtils.showToastRes(ResourceIds.network_error);
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	public static void fetchByAid(String aid, Handler handler) {
		// Only aid is sent; ShortUrlThread receives the list and the handler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("aid", aid));
		ShortUrlThread urlThread = new ShortUrlThread(params, handler);
		urlThread.start();
	}

	/**
	 * 评论微博
	 * 
	 * @param snsName站点
	 * @param comment评论内容
	 * @param sid微博ID
	 */
	public static void commentWeibo(String snsName, String comment,
			String sid, Handler resultHandler) {
		String weiBodetailUrl = "http://push.cms.example/wb/api_v2.php?sname="
				+ snsName
				+ "&action="
				+ "comment"
				+ "&sid="
				+ sid
				+ "&comment=" + comment;
		// CommentThread maps the reply code: 1 to 10000, 2 to 10001 with the binding cleared, and
		// 0 to 10002.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sname", snsName));
		params.add(new BasicNameValuePair("action", "comment"));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("comment", comment));
		CommentThread commentThread = new CommentThread(params, snsName,
				resultHandler);
		commentThread.start();

	}

	/**
	 * 发送请求，微博开关状态
	 * 
	 * @param snsName站点
	 * @param sugtype1代表开启
	 * @param version软件版本号
	 * @param resultHandle
	 */
	public static void reportSugType(String snsName, String sugType,
			String version, Handler resultHandle) {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("sname", snsName));
		// cid is always "3" here, the same value bindUrl carries.
		paramsList.add(new BasicNameValuePair("cid", "3"));
		// BindingWebViewClient passes "1" when recommendOn is set after a sina or qq binding.
		paramsList.add(new BasicNameValuePair("sug_type", sugType));
		paramsList.add(new BasicNameValuePair("version", version));
		SilentRequestThread requestThread = new SilentRequestThread(paramsList);
		requestThread.start();
	}
}
