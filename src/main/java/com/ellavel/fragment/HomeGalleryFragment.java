/*
 * Hosts the home page gallery: a Gallery of Article pages with a left arrow, a right arrow and a
 * loading view. The first onCreateView inflates the layout, and initViews binds listeners and
 * calls refresh, which starts InitialLoadThread. The load threads write pageData, pageIndex and
 * adapter from the background and post message 1. MessageHandler then calls updateGallery on its
 * thread to build a new GalleryAdapter and sort the articles into localItems or recentItems by
 * sugfrom. createCustomView, formatDate and onIconBound are overridable hooks. By default they
 * return null, return the date unchanged and do nothing.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.ellavel.model.Article;
import com.ellavel.model.PicArticle;
import com.ellavel.model.DataResult;
import com.ellavel.startup.ContentLoader;
import com.utils.Marker;
import com.utils.database.ImageWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

public class HomeGalleryFragment extends Fragment implements Marker {
	// 首页Gallery
	public Gallery gallery;
	// 一次加载条数
	public int pageSize = 8;
	// 加载页码
	public int pageIndex;
	public Activity activity;
	public View rootView;
	public LinearLayout loadingView;
	public Handler handler = new MessageHandler(this);
	public GalleryAdapter adapter;
	/**
	 * Maps each gallery position, as an Integer key, to the list its article was put in:
	 * localItems or recentItems. ItemClickListener looks up the tapped position here. Articles
	 * with any other sugfrom get no entry, so the lookup yields null.
	 */
	public Map sectionLists = new HashMap();
	public ArrayList items = new ArrayList();
	/**
	 * Holds the very Article instances with sugfrom 0, in gallery order.
	 */
	public ArrayList localItems = new ArrayList();
	/**
	 * PicArticle copies of articles with sugfrom 1, in gallery order.
	 */
	public ArrayList recentItems = new ArrayList();

	/**
	 * The x position of the last ACTION_DOWN on the gallery, written by SwipeTouchListener and
	 * compared on ACTION_UP.
	 */
	public double touchStartX;
	/**
	 * The four slide animations are static, so every instance shares them. Each moves a view by
	 * its own width along x. Their 500 ms duration is set in setAnimationDurations.
	 */
	public static final TranslateAnimation slideInFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f);
	public static final TranslateAnimation slideOutToRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public static final TranslateAnimation slideInFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f);
	public static final TranslateAnimation slideOutToLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public ImageView rightArrow, leftArrow;
	public LinearLayout contentLayout;
	public DataResult pageData = null;
	/**
	 * Holds the item id from ItemSelectedListener. GalleryAdapter uses positions as ids, so this
	 * is the selected page index that SwipeTouchListener compares with 0 and 7.
	 */
	public double selectedPosition;
	/**
	 * Replaced by a new daemon Timer each time SwipeTouchListener slides an arrow in.
	 */
	public Timer hideTimer;
	ItemChosenListener itemListener;

	public ItemChosenListener getItemListener() {
		return itemListener;
	}

	/**
	 * Linear search comparing nids with equals, called on article.nid, so that nid must not be
	 * null. It returns the first matching index, and also returns 0 when nothing matches, so a
	 * miss looks the same as a match at index 0.
	 */
	public int findIndexByNid(List lists, PicArticle article) {
		int i = 0;
		for (int j = 0; j < lists.size(); j++) {
			if (article.nid.equals(((PicArticle) lists.get(j)).nid)) {
				i = j;
				break;
			}
		}
		return i;
	}

	/**
	 * Returning null makes GalleryAdapter build its own page view.
	 */
	public View createCustomView(int position, Article article,
			View convertView, ViewGroup parent, int count,
			ImageWorker imageLoader) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// The first call inflates home_gallery and runs attachView, which calls initViews and so
		// starts the first load. Later calls reuse rootView: the old wrapper is emptied first to
		// detach rootView, because a view that already has a parent cannot be added to the new
		// LinearLayout.
		if (this.rootView == null) {
			this.contentLayout = new LinearLayout(getActivity());
			this.rootView = paramLayoutInflater.inflate(
					LayoutIds.home_gallery, null);
			attachView(this.getActivity(), this.rootView);
			this.contentLayout.addView(this.rootView);
		} else {
			contentLayout.removeAllViews();
			contentLayout = new LinearLayout(getActivity());
			contentLayout.addView(rootView);
		}
		return contentLayout;
	}

	/**
	 * Used by InitialLoadThread to get something on screen before the network page arrives.
	 */
	public DataResult loadLocalPage(int pageIndex, int pageSize)
			throws IllegalAccessException, java.lang.InstantiationException {
		return ContentLoader.loadHomeList(pageIndex, pageSize);
	}

	/**
	 * The load threads pass isHeadLoading true for first-page loads and false for later pages.
	 */
	public DataResult fetchPage(String url, int pageIndex, int pageSize,
			boolean isHeadLoading) throws IllegalAccessException, JSONException {
		return ContentLoader.loadPagedList(url, pageIndex, pageSize,
				isHeadLoading);
	}

	public void attachView(Activity paramActivity, View paramView) {
		this.activity = paramActivity;
		this.rootView = paramView;
		this.adapter = null;
		initViews();
	}

	public void onIconBound(ImageView bindView) {
	}

	public void setItemListener(ItemChosenListener listener) {
		itemListener = listener;
	}

	/**
	 * The adapter's list is the same object as pageData.list and the items field, so clearing it
	 * empties all three. The gallery shows nothing until InitialLoadThread posts message 1.
	 */
	public void refresh(final String paramString) {
		this.pageIndex = 0;
		if (this.adapter != null) {
			this.adapter.items.clear();
			this.adapter.notifyDataSetChanged();
		}
		this.adapter = null;
		this.loadingView.setVisibility(View.VISIBLE);
		this.handler.sendEmptyMessage(10006);
		new InitialLoadThread(this).start();
	}

	/**
	 * A pageIndex of 0 means only the first page is loaded, so it is bumped to 1 before fetching.
	 * LoadMoreThread then advances it after each fetch: 0 goes to 1 for the request, then to 2 for
	 * the next one.
	 */
	public void loadMore(final String paramString) {
		if (this.pageIndex == 0) {
			this.pageIndex++;
		}
		this.loadingView.setVisibility(View.VISIBLE);
		this.handler.sendEmptyMessage(10006);
		new LoadMoreThread(this).start();
	}

	public String formatDate(String dateValue) {
		return dateValue;
	}

	/**
	 * The views must be found before listeners are bound, and refresh runs last because it uses
	 * loadingView and handler.
	 */
	public void initViews() {
		gallery = (Gallery) rootView.findViewById(ViewIds.top_Gallery);
		rightArrow = (ImageView) rootView.findViewById(ViewIds.right);
		leftArrow = (ImageView) rootView.findViewById(ViewIds.left);
		loadingView = (LinearLayout) rootView.findViewById(ViewIds.loading);
		setAnimationDurations();
		bindListeners();
		refresh("");
	}

	public void setAnimationDurations() {
		slideInFromRight.setDuration(500L);
		slideOutToRight.setDuration(500L);
		slideInFromLeft.setDuration(500L);
		slideOutToLeft.setDuration(500L);
	}

	/**
	 * Does nothing unless pageData and its list are non-null. Each call builds a new adapter over
	 * the latest page, so a loaded page replaces the gallery's contents instead of adding to them.
	 */
	public void updateGallery() {
		if ((this.pageData != null) && (this.pageData.list != null)) {
			this.loadingView.setVisibility(View.GONE);
			this.adapter = new GalleryAdapter(this, this.pageData.list);
			this.gallery.setAdapter(this.adapter);
			// Aliases pageData.list; items is not copied.
			this.items = (ArrayList) this.pageData.list;
			// 按 sugfrom 把文章分入 localItems 或 recentItems，并记下每个位置所属的列表
			int i = this.items.size();
			// The three collections are cleared so entries from the previous page cannot linger.
			// For example, sugfrom values [0, 1, 0] put positions 0 and 2 into localItems at
			// indexes 0 and 1, and a copy of position 1 into recentItems.
			this.sectionLists.clear();
			this.localItems.clear();
			this.recentItems.clear();
			for (int j = 0; j < i; j++) {
				Article article = (Article) this.pageData.list.get(j);
				switch (article.sugfrom) {
				case 0:
					this.sectionLists.put(j, this.localItems);
					this.localItems.add(article);
					break;
				case 1:
					this.sectionLists.put(j, this.recentItems);
					// The copy carries only nid, title, icon, des and n_mark.
					PicArticle copy = new PicArticle();
					copy.nid = article.nid;
					copy.title = article.title;
					copy.icon = article.icon;
					copy.des = article.des;
					copy.n_mark = article.n_mark;
					this.recentItems.add(copy);
					break;
				}
			}
		}
	}

	/**
	 * Both arrows share one listener, which tells them apart by view id.
	 */
	public void bindListeners() {
		rightArrow.setOnClickListener(this.arrowClickListener);
		leftArrow.setOnClickListener(this.arrowClickListener);
		loadingView.setOnClickListener(new LoadingClickListener(this));
		gallery.setOnTouchListener(new SwipeTouchListener(this));
		gallery.setOnItemClickListener(new ItemClickListener(this));
		gallery.setOnItemSelectedListener(new ItemSelectedListener(this));
	}

	/**
	 * Works like refresh, but starts ReloadThread, which fetches the first page from the network
	 * only.
	 */
	public void reloadFirstPage() {
		pageIndex = 0;
		if (adapter != null) {
			adapter.items.clear();
			adapter.notifyDataSetChanged();
		}
		adapter = null;
		loadingView.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(10006);
		new ReloadThread(this).start();
	}

	/**
	 * Field initializers run before onCreateView, so this listener exists by the time
	 * bindListeners runs.
	 */
	public View.OnClickListener arrowClickListener = new ArrowClickListener(
			this);

}
