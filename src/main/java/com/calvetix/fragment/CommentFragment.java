/*
 * Loads an article's comments page by page from the remote comment list API and shows name,
 * content and date per row. The article id travels in the fragment arguments, and both
 * fetchRemoteData and setupViews read it from there. fetchData returns no local data. After each
 * load, onDataReady hands the result to the registered CommentListener.
 */
package com.calvetix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellavel.model.ContentItem;
import com.ellavel.model.DataResult;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.startup.RemoteLoader;
import com.calvetix.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends BaseListFragment<ContentItem> {

    private CommentListener listener;


    public CommentFragment() {
    }

    public static CommentFragment newInstance(String nid) {
        CommentFragment fragment = new CommentFragment();
        // The id goes in the arguments, which each fragment keeps, also when it is restored.
        Bundle args = new Bundle();
        args.putString("id", nid);
        fragment.setArguments(args);
        fragment.setPartType(nid);
        return fragment;
    }

    @Override
    public View bindItem(View convertView, ContentItem item, int position){
        // Rows are inflated only when no view is recycled; null or literal null content is shown
        // as empty.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.article_comment_items, null);
        }
        TextView pub = (TextView) convertView.findViewById(R.id.article_comment_title);
        TextView des = (TextView) convertView.findViewById(R.id.article_comment_des);
        TextView time = (TextView) convertView.findViewById(R.id.article_comment_time);
        String temp = item.des;
        if (temp == null || "null".equals(temp)) {
            temp = "";
        }
        des.setText(temp);
        pub.setText(item.title);
        time.setText(item.other);
        return convertView;
    }

    @Override
    public DataResult fetchData(String key, int page, int pageSize){
        return null;
    }

    @Override
    public DataResult fetchRemoteData(String mainUrl, String key, int page, int pageSize, boolean cache, String errorMsg) throws JSONException {
        // The URL is built from the main_url resource and the id argument; page 2 with pageSize 10
        // asks for offset=20&count=10.
        return parseComments(getResources().getString(R.string.main_url)
                + "/api_v2.php?action=commentlist" + "&id=" + getArguments().getString("id") + "&offset" + "=" + page * pageSize
                + "&count=" + pageSize);
    }

    @Override
    public void setupViews(View view) {
        getResources();
        // A fragment restored by the system gets its part type back from the arguments.
        partType = getArguments().getString("id");
        // First-page mode is turned off, and the empty-state text is the no-comments string.
        setFirstPageFlag(false);
        setPageTitleId(R.string.no_data_comments);
    }

    @Override
    public void onItemSelected(ContentItem item, int position) {
    }

    @Override
    public View buildHeaderView(ContentItem item) {
        return null;
    }

    /** 给当前设置监听器， */
    public void setCommentListener(CommentListener listener) {
        // Only one listener is kept: a later call replaces it, and null turns notification off.
        this.listener = listener;
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        // The listener runs after the superclass has handled the loaded dataResult.
        if (listener != null) {
            listener.onCommentsLoaded(dataResult);
        }
    }

    /** 请求评论接口并解析评论列表 */
    public static DataResult parseComments(String url) throws JSONException {
        // Fetches the text and reads its list array, where each entry's name, content and adddate
        // fill title, des and other. A missing key or invalid JSON throws JSONException. The date
        // field carries the number of entries read, as text, so a ten-comment page gives 10.
        DataResult dataResult = new DataResult();
        String json = RemoteLoader.fetchText(url);
        JSONArray jarr = new JSONObject(json).getJSONArray("list");
        ArrayList<ContentItem> list = new ArrayList<ContentItem>();
        int total = jarr.length();
        for (int i = 0; i < total; ++i) {
            JSONObject jobj = jarr.getJSONObject(i);
            ContentItem entry = new ContentItem();
            entry.title = jobj.getString("name");
            entry.des = jobj.getString("content");
            entry.other = jobj.getString("adddate");
            list.add(entry);
        }
        dataResult.list = list;
        dataResult.date = String.valueOf(total);
        return dataResult;
    }
}
