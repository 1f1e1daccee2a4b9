/*
 * Each loader posts an empty form through fetchText, parses the JSON reply into model objects, and
 * stores them with one DatabaseHelper.insertAll call into a fixed table. With del_data set,
 * loadArticleList and loadPicList first call ContentLoader.deleteRows for their cid, and
 * loadHomeList for its whole table, but only when the reply holds items. postForm instead posts
 * given parameters and maps a JSON object onto a new instance of a class by field name. Checked
 * network, JSON and reflection exceptions surface unwrapped through rethrow.
 */
package com.ellavel.startup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.ellavel.model.Article;
import com.ellavel.model.PicArticle;
import com.ellavel.model.ArticleItem;
import com.ellavel.model.DataResult;

import com.utils.database.DatabaseHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches lists from the content server and stores them in the tables that ContentLoader reads.
 */
public class RemoteLoader {
	public static DataResult loadArticleList(String url, String cid,
			boolean del_data) throws IllegalAccessException, JSONException {
		DatabaseHelper db = DatabaseHelper.getInstance();
		DataResult result = null;
		String strRst = fetchText(url);

		JSONObject json = new JSONObject(strRst);
		JSONArray listJson = json.getJSONArray("list");
		result = new DataResult();
		ArrayList list = new ArrayList();
		int c = listJson.length();
		// When the reply's list is empty, no delete is issued, so the old rows stay.
		if (del_data && c > 0) {
			ContentLoader.deleteRows("listitemhead", "cid=?", new String[] { cid });
			ContentLoader.deleteRows("listitemarticle", "cid=?", new String[] { cid });
		}
		JSONObject itemJson = null;
			// The head is optional: a missing id or title leaves result.obj null, while an
			// insertObject failure is printed after obj was already set; the list is processed
			// either way.
			try {
				JSONObject json_head = json.getJSONObject("head");
				Article head = new Article();
				head.cid = cid;
				head.nid = json_head.getString("id");
				// Straight apostrophes become a typographic quote, here and in the other cleaned
				// text fields.
				head.title = json_head.getString("title").replaceAll("'", "‘");
				try {
					head.icon = json_head.getString("icon");
				} catch (Exception e) {
				}
				head.buildMark();
				// Marks the head row; list entries keep the default "false".
				head.ishead = "true";
				result.obj =head;
				db.insertObject(head,"listitemhead");	
			} catch (Exception e) {
				e.printStackTrace();
			}

		for (int i = 0; i < c; ++i) {
			Article article = new Article();
			itemJson = listJson.getJSONObject(i);
			article.cid = cid;
			article.nid = itemJson.getString("id");
			article.title = itemJson.getString("title").replaceAll("'", "‘");
			// des and adddate are read only when present; a missing icon throws here, is
			// swallowed, and icon keeps its empty default.
			try {
				if (itemJson.has("des")) {
					article.des = itemJson.getString("des").replaceAll("'",
							"‘");
				}
				if (itemJson.has("adddate")) {
					article.u_date = itemJson.getString("adddate");
				}
				article.icon = itemJson.getString("icon");
			} catch (Exception e) {
			}
			article.buildMark();
			list.add(article);
		}
		
		result.list = list;
		db.insertAll(list, "listitemarticle", Article.class);
		return result;
	}

	public static DataResult loadHomeList(String url, boolean del_data)
			throws IllegalAccessException, JSONException {
		DatabaseHelper db = DatabaseHelper.getInstance();
		DataResult result = null;
		String strRst = fetchText(url);
		// Any occurrence of 无 in the response makes this return null rather than an empty
		// DataResult.
		if (strRst.indexOf("无") != -1) {
			return result;
		}
		// The home reply is a bare JSON array, not an object with a list key.
		JSONArray json = new JSONArray(strRst);
		result = new DataResult();

		ArrayList list = new ArrayList();
		int c = json.length();
		// deleteRows gets no where clause here, so the delete is not limited to any cid.
		if (c > 0 && del_data) {
			ContentLoader.deleteRows("listitemhome", null, null);
		}
		JSONObject itemJson = null;
		for (int i = 0; i < c; ++i) {
			Article article = new Article();
			itemJson = json.getJSONObject(i);
			// id, title, des, icon and adddate are required: a missing one throws JSONException
			// before anything is stored, while sugfrom and author may be absent.
			article.nid = itemJson.getString("id");
			article.title = itemJson.getString("title");
			article.des = itemJson.getString("des").replaceAll("'", "‘");
			article.icon = itemJson.getString("icon");
			article.u_date = itemJson.getString("adddate");
			try {
				article.sugfrom = itemJson.getInt("sugfrom");
			} catch (Exception e) {
			}
			try {
				article.author = itemJson.getString("author");
			} catch (Exception e) {
			}
			// cid is never set here, so n_mark ends with an empty part: nid "88" gives "88_".
			article.buildMark();
			list.add(article);
		}
		result.list = list;
		db.insertAll(list, "listitemhome", Article.class);
		return result;
	}

	/**
	 * Each public field of cls, inherited ones included, is read from the JSON key equal to its
	 * lower-cased name; Integer fields take json.get, String fields getString, and fields of other
	 * types keep their constructor values. For ResponseStatus, code and msg come from keys "code"
	 * and "msg".
	 */
	public static Object postForm(String url, List parames, Class cls) {
		String strRst = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(parames,
					"utf-8");
			httpPost.setEntity(uefe);
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			strRst = EntityUtils.toString(entity, "utf-8");
			Object rst_obj = cls.newInstance();
			Field[] field = cls.getFields();
			JSONObject json = new JSONObject(strRst);

			for (Field f : field) {
				String typeString = f.getType().getSimpleName();
				if (typeString.equals("Integer")) {
					f.set(rst_obj, json.get(f.getName().toLowerCase()));

				} else if (typeString.equals("String")) {
					f.set(rst_obj, json.getString(f.getName().toLowerCase()));
				}
			}
			return rst_obj;
		} catch (Throwable e) {
			throw rethrow(e);
		} finally {
			// A client is created on every call, and its connection manager is shut down on every
			// exit, normal or exceptional.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Sends no form parameters, so everything the request needs must already be in url;
	 * IOException is rethrown unwrapped.
	 */
	public static String fetchText(String url) {
		ArrayList parames = new ArrayList();
		try {
		return ServerApi.postForm(url, parames);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * nid is supplied by the caller and stamped on every item; the reply is a bare JSON array, and
	 * no rows are deleted beforehand.
	 */
	public static ArrayList loadPicItems(String url, String nid)
			throws IllegalAccessException, JSONException {
		DatabaseHelper db = DatabaseHelper.getInstance();
		String strRst = fetchText(url);

		JSONArray json = new JSONArray(strRst);

		ArrayList list = new ArrayList();
		int c = json.length();

		JSONObject itemJson = null;
		for (int i = 0; i < c; ++i) {
			ArticleItem item = new ArticleItem();
			itemJson = json.getJSONObject(i);
			item.nid = nid;
			item.des = itemJson.getString("des").replaceAll("'", "‘");
			item.icon = itemJson.getString("icon");
			if (itemJson.has("author")) {
				item.author = itemJson.getString("author").replaceAll("'", "‘");
			}
			item.title = itemJson.getString("title").replaceAll("'", "‘");
			// Icon url and nid are joined without a separator: icon "a.jpg" with nid "9" gives
			// "a.jpg9".
			item.n_mark = item.icon + nid;

			list.add(item);
		}

		db.insertAll(list, "listitempicitem", ArticleItem.class);
		return list;
	}

	public static DataResult loadPicList(String url, String cid,
			boolean del_data) throws IllegalAccessException, JSONException {
		DatabaseHelper db = DatabaseHelper.getInstance();
		String strRst = fetchText(url);
		DataResult result = null;
		JSONObject json = new JSONObject(strRst);
		JSONArray listJson = json.getJSONArray("list");
		ArrayList list = new ArrayList();
		int c = listJson.length();
		result = new DataResult();
		if (del_data && c > 0) {
			ContentLoader.deleteRows("listitempic", "cid=?", new String[] { cid });
		}

		JSONObject itemJson = null;
		for (int i = 0; i < c; ++i) {
			PicArticle article = new PicArticle();
			itemJson = listJson.getJSONObject(i);
			article.nid = itemJson.getString("id");
			article.title = itemJson.getString("title").replaceAll("'", "‘");
			article.icon = itemJson.getString("icon");
			// buildMark below replaces this with nid before cid, so cid "4" and id "57" end with
			// n_mark "57_4".
			article.n_mark = cid + "_" + article.nid;
			// des is optional and, unlike title, stored without quote replacement.
			if (itemJson.has("des")) {
				article.des = itemJson.getString("des");
			}
			article.cid = cid;
			article.buildMark();
			list.add(article);
		}
		result.list = list;
		db.insertAll(list, "listitempic", PicArticle.class);
		return result;
	}

	// Rethrows any throwable without wrapping it or declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T) e;
	}
}
