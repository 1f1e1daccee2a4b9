/*
 * Shows picture and video galleries as rows of two tiles. Both data paths load pageSize times
 * columns single items and regroup them with ListUtil.groupRows, so each adapter item is one row
 * whose piclist bindItem lays out side by side. Each tile's icon carries its PicArticle as a tag
 * plus a shared PicClickListener, which calls openDetail; openDetail flattens the rows again to
 * find the item's index and opens the video or image viewer. setupViews computes all tile sizes
 * from the screen width and must run before bindItem, which uses them.
 */
package com.calvetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.model.PicArticle;
import com.ellavel.model.DataResult;
import com.ellavel.model.PartInfo;
import com.ellavel.model.PicGallery;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.startup.ContentLoader;
import com.calvetix.R;
import com.calvetix.data.ListLoader;
import com.calvetix.ui.ImageDetailActivity;
import com.calvetix.ui.VideoActivity;
import com.utils.UrlConfig;
import com.utils.database.ListUtil;
import com.utils.database.PrefsUtil;

import org.json.JSONException;

/** 图集列表，Item默认一行两个 */
public class PicListFragment extends BaseListFragment<PicGallery> {

    /**
     * One listener is shared by every tile; it reads the article from the clicked view's tag.
     */
    View.OnClickListener clickListener = new PicClickListener(this);

    public PicListFragment() {
    }

    /**
     * Tiles per row; the item counts sent to the loaders and the tile width both scale with it.
     */
    private int columns = 2;

    public static BaseListFragment newInstance(String key) {
        PicListFragment f = new PicListFragment();
        f.setPartType(key);
        return f;
    }

    LinearLayout.LayoutParams imageParams, textParams;
    AbsListView.LayoutParams itemParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // partType is restored only when unset, using the key that onSaveInstanceState writes.
        if (partType == null && savedInstanceState != null
                && savedInstanceState.containsKey("TestPicListFragment:parttype")) {
            partType = savedInstanceState.getString("TestPicListFragment:parttype");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View bindItem(View convertView, PicGallery item, int position) {
        PicRowHolder holder = null;
        int total = item.piclist.size();
        if (convertView != null) {
            holder = (PicRowHolder) convertView.getTag();
        }
        // A row view is built fresh when none is recycled, when its holder was built for a
        // different tile count, or when this row is not full, so a view built for a short row is
        // never reused.
        if (holder == null
                || holder.items.length != columns
                || total != columns) {
            convertView = new LinearLayout(getActivity());
            holder = new PicRowHolder();
            holder.items = new PicViewHolder[total];
            for (int i = 0; i < total; i++) {
                PicViewHolder viewHolder = new PicViewHolder();
                View listitemView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_pic, null);
                // Each tile is one column of the row width; the icon gets textParams, which are
                // smaller than the background frame.
                listitemView.setLayoutParams(itemParams);
                listitemView.findViewById(R.id.image_background)
                        .setLayoutParams(imageParams);
                viewHolder.icon = (ImageView) listitemView.findViewById(R.id.image_icon);
                viewHolder.icon.setLayoutParams(textParams);
                viewHolder.title = (TextView) listitemView
                        .findViewById(R.id.image_text);
                viewHolder.playLogo = listitemView.findViewById(R.id.draw_paly_logo);
                holder.items[i] = viewHolder;
                viewHolder.icon.setTag(item.piclist.get(i));
                ((LinearLayout) convertView).addView(listitemView);
                viewHolder.icon.setOnClickListener(clickListener);
            }
            convertView.setTag(holder);
        }
        // Binding runs for every tile, whether the view is new or recycled.
        for (int i = 0; i < total; i++) {
            final PicArticle article = (PicArticle) item.piclist.get(i);
            PicViewHolder viewHolder = holder.items[i];
            viewHolder.title.setText(article.title);
            // Tiles whose cid is video show the play logo.
            if ("video".equals(article.cid)) {
                viewHolder.playLogo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playLogo.setVisibility(View.GONE);
            }
            String n_mark = article.n_mark;
            // A tile counts as read when its quoted n_mark matches an nid in readitem; favorites
            // lists keep the unread color.
            long cursorCount = ContentLoader.queryCount(
                    "readitem",
                    "nid=" + quoteLiteral(n_mark));
            if (cursorCount > 0 && !this.tabKey.startsWith("AbsFavoritesActivity")) {
                // 已读
                viewHolder.title.setTextColor(getResources().getColor(R.color.pic_r_title));
            } else {
                // 没读
                viewHolder.title.setTextColor(getResources().getColor(R.color.pic_title));
            }
            // The tag is set again here because a recycled view still holds the previous row's
            // articles.
            viewHolder.icon.setTag(item.piclist.get(i));
            ShareApplication.imageLoader.displayImage(
                    UrlConfig.mainUrl + article.icon, viewHolder.icon);
        }
        return convertView;
    }

    @Override
    public View buildHeaderView(PicGallery item) {
        return null;
    }

    @Override
    public View createTabView(PartInfo item, int position) {
        View tab = LayoutInflater.from(getActivity()).inflate(R.layout.second_text, null);
        TextView view = (TextView) tab;
        view.setText(item.part_name);
        return tab;
    }

    @Override
    public DataResult fetchData(String key, int page, int pageSize) {
        // pageSize counts rows, so pageSize times columns items are read from the listitempic
        // cache; with pageSize 6 that is 12 items, enough for six full rows of two. A null or
        // empty result is returned without grouping.
        DataResult result = ContentLoader.loadFromCache(
                "listitempic", key, page, pageSize * columns, PicArticle.class);
        if (result != null && result.list != null && result.list.size() > 0) {
            result.list = ListUtil.groupRows(
                    result.list, columns);
        }
        return result;
    }

    @Override
    public DataResult fetchRemoteData(String mainUrl, String key, int page,
                                       final int pageSize, boolean refresh, final String errorMsg)
            throws IllegalAccessException, java.lang.InstantiationException,
            JSONException {
        DataResult result;
        // The remote path ignores mainUrl and always loads from drawListUrl, with the same item
        // count and grouping as fetchData.
        result = ListLoader.loadList(UrlConfig.drawListUrl, key, page,
                pageSize * columns, refresh);
        if (result != null && result.list != null && result.list.size() > 0) {
            result.list = ListUtil.groupRows(result.list,
                    columns);
        }
        return result;
    }

    @Override
    public void setupViews(View view) {
        getResources();
        // Sizes follow a 480 wide base: a scaled width of 480 gives tiles of 240 by 250,
        // backgrounds of 182 by 234 and icons of 175 by 151 with a 6 pixel top margin.
        int heads = PrefsUtil.scale(PrefsUtil.screenWidth) * 250 / 480;
        itemParams = new AbsListView.LayoutParams(PrefsUtil.scale(PrefsUtil.screenWidth)
                / columns, heads);

        int imageWidth = PrefsUtil.scale(PrefsUtil.screenWidth) * 182 / 480;
        int imageHeight = PrefsUtil.scale(PrefsUtil.screenWidth) * 234 / 480;
        imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);

        int textWidth = PrefsUtil.scale(PrefsUtil.screenWidth) * 175 / 480;
        int textHeight = PrefsUtil.scale(PrefsUtil.screenWidth) * 151 / 480;
        textParams = new LinearLayout.LayoutParams(textWidth, textHeight);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.setMargins(0, 6, 0, 0);
        contentView.setBackgroundResource(R.drawable.draw_list_bg);
        listView.setDivider(null);
        this.setSecondLayoutFlag(false);
        // Favorites lists turn off the first-page flag.
        if (partType.startsWith("AbsFavoritesActivity")) {
            this.setFirstPageFlag(false);
        }
        // Six rows per page, which means twelve items per request.
        this.pageSize = 6;

    }

    @Override
    public void onTabSwitched(View currentTab, View prevTab, View tabIndicator) {
        if (currentTab instanceof TextView) {
            TextView title = ((TextView) currentTab);
            if (prevTab != null) {
                ((TextView) prevTab).setTextColor(getResources().getColor(R.color.white));
            }
            title.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void onItemSelected(PicGallery item, int position) {
        // Selecting a whole row leads to the empty onPicRowClick; tiles are opened through their
        // icon clicks instead.
        onPicRowClick(item, position);
    }

    /**
     * 打开视频或图集详情
     */
    public void openDetail(PicArticle article) {
        // Row grouping is undone so that indexOf gives the article's position in the flat list
        // kept in ShareApplication.historyList, or -1 if it is not there. Videos pass that
        // position as index, and images pass it as current_index together with extra_image 0.
        ShareApplication.historyList = ListUtil.ungroupRows(adapter.items);
        if ("video".equals(article.cid)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoActivity.class);
            intent.putExtra("current_item", article);
            intent.putExtra("index", ShareApplication.historyList.indexOf(article));
            startActivity(intent);
        } else {
            Intent i = new Intent(getActivity(),
                    ImageDetailActivity.class);
            i.putExtra("extra_image", 0);
            i.putExtra("current_index", ShareApplication.historyList.indexOf(article));
            i.putExtra("content", article);
            startActivity(i);
        }
    }

    /**
     * 整行被选中时调用，空实现
     */
    public void onPicRowClick(PicGallery row, int index) {
    }

    @Override
    public View createMoveImage(int position) {
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.list_second_move);
        return image;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreateView reads back after recreation.
        outState.putString("TestPicListFragment:parttype", partType);
    }

    /**
     * Quotes the value as an SQL string literal, doubling any single quote; a null value becomes
     * 'null'.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

}
