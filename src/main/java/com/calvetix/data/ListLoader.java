/*
 * Picks the source of one page of list data by its key. Keys starting with AbsFavoritesActivity
 * read saved rows from the local database, and every other key goes to the remote loader with
 * offset and count in the URL.
 */
package com.calvetix.data;

import com.ellavel.model.PicArticle;
import com.ellavel.model.DataResult;
import com.ellavel.startup.RemoteLoader;
import com.utils.database.DatabaseHelper;

import java.util.ArrayList;

import org.json.JSONException;

/** 按栏目加载列表数据，收藏栏目读取本地数据 */
public class ListLoader {

    /** 如果是AbsFavoritesActivity_v就是本地视频数据；AbsFavoritesActivity就是本地数据；其他网络数据 */
    public static DataResult loadList(String mainUrl, String key,
                                       int page, int pageSize, boolean cache) throws IllegalAccessException,
            InstantiationException, JSONException {
        DataResult dataResult;
        // Favorites keys name a table after the prefix, and a trailing _v limits the query to
        // video rows: AbsFavoritesActivitypics_v queries table pics with cid='video'.
        if (key.startsWith("AbsFavoritesActivity")) {
            DatabaseHelper db = DatabaseHelper.getInstance();
            ArrayList<PicArticle> list;
            if (key.endsWith("_v")) {
                list = db.queryPage(key.replace("AbsFavoritesActivity", "").replace("_v", ""), PicArticle.class, "cid='video'", page, pageSize);
            } else {
                list = db.queryPage(key.replace("AbsFavoritesActivity", ""), PicArticle.class, null, page, pageSize);
            }
            dataResult = new DataResult();
            dataResult.list = list;
        } else {
            // The key is appended to mainUrl with no separator; page 3 with pageSize 12 asks for
            // offset=36&count=12.
            dataResult = RemoteLoader.loadPicList(mainUrl + key + "&offset" + "=" + page * pageSize + "&count=" + pageSize,
                    key, cache);
        }
        return dataResult;
    }
}
