/*
 * Shows articles as a list with a small thumbnail per row and one large header image. setupViews
 * computes the image sizes once from the screen width, and bindItem and buildHeaderView reuse
 * those layout params, so setupViews must run before any row is bound. Rows whose id is found in
 * the readitem table get a dimmer title. In favorites mode rows can be deleted by long press, and
 * tapping a row publishes the adapter's items to ShareApplication and opens ArticleActivity at
 * that row's index.
 */
package com.calvetix.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.model.Article;
import com.ellavel.model.PartInfo;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.startup.ContentLoader;
import com.calvetix.R;
import com.calvetix.ui.ArticleActivity;
import com.utils.UrlConfig;
import com.utils.database.PrefsUtil;

/** 文章列表 */
public class ArticleListFragment extends BaseListFragment<Article> {

    public ArticleListFragment() {
        super();
    }

    /** 创建实例并设置栏目类型 */
    public static BaseListFragment newInstance(String key) {
        // The part type set here lives only in this instance; after the system recreates the
        // fragment, onCreateView reads it back from the saved state.
        ArticleListFragment f = new ArticleListFragment();
        f.setPartType(key);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // partType is filled only while it is still unset, using the same key that
        // onSaveInstanceState writes, so the two strings must stay equal.
        if (partType == null && savedInstanceState != null
                && savedInstanceState.containsKey("TestListFragment:parttype")) {
            partType = savedInstanceState.getString("TestListFragment:parttype");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Both are set in setupViews and reused for every thumbnail and for the header image.
     */
    LinearLayout.LayoutParams itemParams;
    FrameLayout.LayoutParams headParams;

    @Override
    public View bindItem(View convertView, Article item, int position) {
        // A row view is inflated only when none is recycled; if the layout is missing, the null
        // view is returned as it is.
        if (convertView == null) {
            try {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem, null);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return convertView;
            }
        }

        try {
            final TextView title = (TextView) convertView.findViewById(R.id.item_title);
            final TextView des = (TextView) convertView.findViewById(R.id.item_des);
            final TextView list_date = (TextView) convertView.findViewById(R.id.list_date);
            list_date.setText(item.u_date);
            // Descriptions that are null or the literal text null are shown as empty.
            String temp = item.des;
            if (temp == null || "null".equals(temp)) {
                temp = "";
            }
            des.setText(temp);
            title.setText(item.title);

            String n_mark = item.n_mark;

            // The row's n_mark is quoted as an SQL literal and matched against nid in readitem,
            // and any match marks the article as read; favorites lists keep the black title even
            // for read items.
            final long cursorCount = ContentLoader.queryCount(
                    "readitem",
                    "nid=" + quoteLiteral(n_mark));
            if (cursorCount > 0 && !this.tabKey.startsWith("AbsFavoritesActivity")) {
                title.setTextColor(getResources().getColor(R.color.list_des));
            } else {
                title.setTextColor(getResources().getColor(R.color.black));
            }
            String img = item.icon;
            ImageView img_head = (ImageView) convertView.findViewById(R.id.newsHead);
            img_head.setLayoutParams(itemParams);
            // The placeholder is set first so a recycled view does not keep showing the previous
            // row's picture while the new one loads.
            img_head.setImageDrawable(placeholder);
            // Only icon paths longer than ten characters after trimming are loaded from mainUrl;
            // shorter or null paths hide the thumbnail.
            if (img != null && img.trim().length() > 10) {
                ShareApplication.imageLoader.displayImage(UrlConfig.mainUrl + img,
                        img_head);
                img_head.setVisibility(View.VISIBLE);
            } else {
                img_head.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View buildHeaderView(Article item) {
        // The header view is inflated once and rebound with each new item.
        if (headView == null)
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.headlist, null);
        ImageView head_image = (ImageView) headView.findViewById(R.id.head_image);
        TextView head_text = (TextView) headView.findViewById(R.id.head_text);
        head_text.setText(item.title);
        String url = item.icon;
        head_image.setTag(url);
        head_image.setLayoutParams(headParams);
        ShareApplication.imageLoader.displayImage(UrlConfig.mainUrl + url, head_image);
        return headView;
    }

    View headView; //头图
    Drawable placeholder;// 图片加载显示过程中的默认图

    /** 创建二级栏目的标签视图 */
    @Override
    public View createTabView(PartInfo item, int position) {
        View tab = LayoutInflater.from(getActivity()).inflate(R.layout.second_text, null);
        TextView view = (TextView) tab;
        view.setText(item.part_name);
        return tab;
    }

    @Override
    public void setupViews(View view) {
        getResources();
        // Thumbnails keep a 138 by 92 shape on a 480 wide base: a scaled width of 720 gives 207 by
        // 138, and the header becomes 720 by 315; integer division rounds down.
        int newHeadWidth = PrefsUtil.scale(PrefsUtil.screenWidth) * 138 / 480;
        int newHeadHeight = newHeadWidth * 92 / 138;
        itemParams = new LinearLayout.LayoutParams(newHeadWidth,
                newHeadHeight);
        itemParams.gravity = Gravity.CENTER_VERTICAL;

        // Favorites lists get long-press deletion through DeleteLongClickListener and have the
        // first-page flag turned off.
        if (partType.startsWith("AbsFavoritesActivity")) {
            listView.setLongClickable(true);
            listView.setOnItemLongClickListener(new DeleteLongClickListener(this));
            this.setFirstPageFlag(false);
        }

        int heads = PrefsUtil.scale(PrefsUtil.screenWidth) * 210 / 480;
        headParams = new FrameLayout.LayoutParams(
                PrefsUtil.scale(PrefsUtil.screenWidth), heads);
        setSecondLayoutFlag(false);

        // The superclass setup runs last, after the layout params and flags above are in place.
        super.setupViews(view);
    }

    /** 滑动过程中，切换标题栏被激活效果的方法 */
    @Override
    public void onTabSwitched(View currentTab, View prevTab, View tabIndicator) {
        // Only text tabs are recolored, and prevTab is cast to TextView as well, so every tab here
        // must be a TextView.
        if (currentTab instanceof TextView) {
            if (prevTab != null) {
                ((TextView) prevTab).setTextColor(getResources().getColor(R.color.white));
            }
            ((TextView) currentTab).setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void onItemSelected(Article item, int position) {
        openArticle(item, position);
    }

    public void openArticle(Article item, int position) {
        // The whole adapter list is published before ArticleActivity starts; current_index
        // subtracts the header rows so it indexes that list, and a null item starts nothing.
        ShareApplication.itemList = adapter.items;
        Intent i = new Intent();
        if (item != null) {
            i.putExtra("current_index", position - listView.getHeaderViewsCount());
            i.setClass(activity, ArticleActivity.class);
            i.putExtra("item", item);
            activity.startActivity(i);
        }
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
        outState.putString("TestListFragment:parttype", partType);
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'; a
     * null value becomes 'null'.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

}
