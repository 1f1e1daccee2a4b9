/*
 * Loads list pages for the app's screens from the local database, from remote URLs through
 * RemoteLoader, or from both. Pages are zero-based: page and ps (page size) are passed to
 * queryPage or become an offset of page * ps in the URL. A cid starting with
 * "AbsFavoritesActivity" marks a favorites list, which is read from a local table instead of the
 * category tables or the network. Quotes in ids are doubled before the ids are put into SQL text.
 */
package com.ellavel.startup;

import com.ellavel.model.Article;
import com.ellavel.model.ArticleItem;
import com.ellavel.model.DataResult;
import com.ellavel.weibo.WeiboApi;
import com.utils.database.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ContentLoader {

	public static long queryCount(String tableName, String whereClause) {
		return DatabaseHelper.getInstance().count(tableName, whereClause);
	}

	public static DataResult loadHomeList(int page, int ps)
			throws IllegalAccessException, InstantiationException {
		DataResult item = null;
		ArrayList<Article> list = DatabaseHelper.getInstance().queryPage(
				"listitemhome", Article.class, null, page, ps);
		// Returns null rather than an empty result when the page has no rows.
		if (list.size() != 0) {
			item = new DataResult();
			item.list = list;
		}
		return item;
	}

	public static DataResult loadCategoryList(String cid, int page, int ps)
			throws IllegalAccessException, InstantiationException {
		DataResult item = null;
		DatabaseHelper store = DatabaseHelper.getInstance();
		// A favorites id skips both lookups and returns null.
		if (!cid.startsWith("AbsFavoritesActivity")) {
			// 转义单引号，避免拼接SQL出错
			String safeCid = cid.replace("'", "''");
			// item.obj carries the category's head row from listitemhead; it is attached only when
			// the page has articles.
			Article head = (Article) store.queryLast("listitemhead",
					Article.class, "cid='" + safeCid + "'");
			ArrayList<Article> list = store.queryPage("listitemarticle",
					Article.class, "cid='" + safeCid + "'", page, ps);
			if (list.size() != 0) {
				item = new DataResult();
				item.list = list;
				item.obj = head;
			}
		}
		return item;
	}

	public static DataResult loadPagedList(String url, int page, int ps,
			boolean isHeadLoading) throws IllegalAccessException, JSONException {
		// For example, page 2 with ps 20 appends &offset=40&count=20.
		return RemoteLoader.loadHomeList(url + "&offset=" + page * ps + "&count=" + ps,
				isHeadLoading);
	}

	public static DataResult loadFromCache(String tableName, String cid,
			int page, int ps, Class itemClass) {
		DataResult item = null;
		DatabaseHelper store = DatabaseHelper.getInstance();
		if (!cid.startsWith("AbsFavoritesActivity")) {
			try {
				ArrayList list = store.queryPage(tableName, itemClass, "cid='"
						+ cid.replace("'", "''") + "'", page, ps);
				if (list.size() != 0) {
					item = new DataResult();
					item.list = list;
				}
			} catch (Exception e) {
				// Errors are printed and reported as null, the same as an empty page.
				e.printStackTrace();
			}
		}
		return item;
	}

	public static DataResult loadArticlePage(String url, String cid, int page,
			int ps, boolean isHeadLoading, String nid)
			throws IllegalAccessException, InstantiationException, JSONException {
		DataResult item = null;
		if (cid.startsWith("AbsFavoritesActivity")) {
			DatabaseHelper store = DatabaseHelper.getInstance();

			// The table name is the cid with the marker removed, so AbsFavoritesActivityfav reads
			// table fav. Unlike the other loaders, this branch returns a result even for an empty
			// page.
			ArrayList<Article> list = store.queryPage(
					cid.replace("AbsFavoritesActivity", ""), Article.class,
					null, page, ps);
			item = new DataResult();
			item.list = list;
		} else {
			item = RemoteLoader.loadArticleList(url + cid + "&offset=" + page * ps
					+ "&count=" + ps, cid, isHeadLoading);
		}
		return item;
	}

	public static List loadPicItems(String url, String nid, int page, int ps)
			throws IllegalAccessException, InstantiationException, JSONException {
		List list;
		DatabaseHelper store = DatabaseHelper.getInstance();
		list = store.queryPage("listitempicitem", ArticleItem.class, "nid='"
				+ nid.replace("'", "''") + "'", page, ps);
		// Only an empty local page makes it fetch the same page remotely.
		if (list.size() == 0) {
			list = RemoteLoader.loadPicItems(url + nid + "&offset=" + page * ps
					+ "&count=" + ps, nid);
		}
		return list;
	}

	public static void markRead(String nid) {
		DatabaseHelper.getInstance().execSql(
				"insert into readitem (nid) values('" + nid.replace("'", "''")
						+ "');");
	}

	public static void deleteRows(String tableName, String whereClause, String[] whereArgs) {
		DatabaseHelper.getInstance().deleteRows(tableName, whereClause, whereArgs);
	}

	public static DataResult loadRssPage(String url, String cid, int page,
			int ps) throws ParseException, JSONException {
		// This feed is numbered from 1, so page 0 requests page=1.
		String urlstr = url + cid + "&page=" + (page + 1) + "&count=" + ps;
		DataResult item = new DataResult();
		item.list = WeiboApi.parseStatuses(urlstr);
		return item;
	}
}
