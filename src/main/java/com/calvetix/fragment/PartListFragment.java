/*
 * Shows articles as a list on top of BaseListFragment, using a single reusable header view and
 * plain text tabs. When an item is selected it opens ArticleActivity. The part type comes from
 * newInstance, is written to the saved-state bundle, and is read back in onCreateView when the
 * field is still null. setupViews works out the thumbnail and header sizes from the scaled screen
 * width, and fillItemView and getHeadView apply those sizes to every view they bind. For part
 * types that start with "AbsFavoritesActivity", a long press on a row opens a delete confirmation
 * through PartDeleteLongClickListener.
 */
package com.calvetix.fragment;

import android.content.Intent;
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
import com.ellavel.model.BaseModel;
import com.ellavel.model.PartInfo;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.startup.ContentLoader;
import com.calvetix.R;
import com.calvetix.ui.ArticleActivity;
import com.utils.UrlConfig;
import com.utils.database.PrefsUtil;

public class PartListFragment extends  BaseListFragment {
	/**
	 * Header image size: the full scaled screen width, with a height set in setupViews.
	 */
	FrameLayout.LayoutParams heightParams;
	Drawable placeholder;
	/**
	 * Row thumbnail size, centred vertically; built in setupViews and set on the image of every
	 * row.
	 */
	LinearLayout.LayoutParams lineLayoutParams;
	/**
	 * The one header view, inflated on first use and rebound on each getHeadView call.
	 */
	View headView;
	/**
	 * Creates a list for the given part type.
	 */
	public static BaseListFragment newInstance(String partType) {
		PartListFragment frag = new PartListFragment();
		frag.setPartType(partType);
		return frag;
	}
	/**
	 * Prefix of the key under which the part type is saved.
	 */
	public static final String TAG = "TestListFragment";

	/**
	 * Takes partType from saved state only when it is still null, using the key that
	 * onSaveInstanceState writes.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Load the persisted page type value as the backup.
		if ((partType == null) && (savedInstanceState != null)
				&& savedInstanceState.containsKey(TAG + ":parttype")) {
			partType = savedInstanceState.getString(TAG + ":parttype");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellavel.fragment.BaseListFragment#bindItem(android.view.
	 * View, com.ellavel.model.BaseModel, int)
	 */
	@Override
	public View bindItem(View view, BaseModel data, int position) {
		// The cast assumes the adapter holds only Article items.
		return fillItemView(view, (Article) data, position);
	}

	/**
	 * Binds one Article into a row view, reusing the passed view and inflating listitem only when
	 * it is null.
	 */
	public View fillItemView(View view, Article data, int position) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.listitem, null);
		}
		TextView title = (TextView) view.findViewById(R.id.item_title);
		TextView text_view = (TextView) view.findViewById(R.id.item_des);
		String des = data.des;
		// The literal text "null" is shown as empty.
		if (des != null && "null".equals(des)) {
			des = "";
		}
		TextView dataV = (TextView) view.findViewById(R.id.list_date);
		dataV.setText(data.u_date);
		text_view.setText(des);
		title.setText(data.title);

		// Counts rows in "readitem" whose nid equals n_mark; each single quote is doubled so the
		// value cannot end the SQL string literal early.
		long al_count = ContentLoader.queryCount("readitem", "nid='"
				+ String.valueOf(data.n_mark).replace("'", "''") + "'");

		// A match dims the title to list_des, except on tabs whose key starts with
		// "AbsFavoritesActivity", which always keep it black.
		if (al_count > 0 && !tabKey.startsWith("AbsFavoritesActivity")) {
			title.setTextColor(getResources().getColor(R.color.list_des));
		} else {
			title.setTextColor(getResources().getColor(R.color.black));
		}
		String imgItem = data.icon;
		ImageView image = (ImageView) view.findViewById(R.id.newsHead);
		image.setLayoutParams(lineLayoutParams);
		// The recycled row is reset to the placeholder first, so the previous row's picture does
		// not show while the new one loads.
		image.setImageDrawable(placeholder);
		// The image is shown only when the trimmed icon path is longer than 10 characters; for
		// example a 5-character path hides it.
		if (imgItem != null && imgItem.trim().length() > 10) {
			ShareApplication.imageLoader.displayImage(UrlConfig.mainUrl + imgItem, image);
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellavel.fragment.BaseListFragment#buildHeaderView(com.ellavel.
	 * model.BaseModel)
	 */
	@Override
	public View buildHeaderView(BaseModel data) {
		return getHeadView((Article) data);
	}

	/**
	 * Rebinds the shared header each call: the title text, the icon path as the image tag, the
	 * header size, and an image load from mainUrl plus the icon path.
	 */
	public View getHeadView(Article data) {
		if (headView == null) {
			headView = LayoutInflater.from(getActivity()).inflate(
					R.layout.headlist, null);
		}
		ImageView iconView = (ImageView) headView.findViewById(R.id.head_image);
		TextView textView = (TextView) headView.findViewById(R.id.head_text);
		textView.setText(data.title);
		iconView.setTag(data.icon);
		iconView.setLayoutParams(heightParams);
		ShareApplication.imageLoader.displayImage(UrlConfig.mainUrl + data.icon, iconView);
		return headView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ellavel.fragment.BaseListFragment#createTabView(com.ellavel
	 * .model.PartInfo, int)
	 */
	@Override
	public View createTabView(PartInfo mPartItem, int position) {
		// Inflates a new TextView for each tab and shows the part name in it.
		TextView textview = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.second_text, null);
		textview.setText(mPartItem.part_name);

		return textview;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellavel.fragment.BaseListFragment#setupViews(android.view.
	 * View)
	 */
	@Override
	public void setupViews(View rootView) {
		getResources();
		// Multiplying before dividing keeps integer precision; with a scaled width of 720, width
		// is 720*138/480 = 207 and height is 207*92/138 = 138.
		int width = (PrefsUtil.scale(PrefsUtil.screenWidth) * 138) / 480;
		int height = width * 92 / 138;
		lineLayoutParams = new LinearLayout.LayoutParams(width, height);
		lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		// Favorites lists get long-press delete: PartDeleteLongClickListener asks for confirmation
		// and PartDeleteConfirmListener removes the row.
		if (partType.startsWith("AbsFavoritesActivity")) {
			// 开启长按监听
			listView.setLongClickable(true);
			listView.setOnItemLongClickListener(new PartDeleteLongClickListener(this));
			this.setFirstPageFlag(false);
		}
		// Header height with a scaled width of 720: 720*210/480 = 315.
		height = PrefsUtil.scale(PrefsUtil.screenWidth) * 210 / 480;
		heightParams = new FrameLayout.LayoutParams(
				PrefsUtil.scale(PrefsUtil.screenWidth), height);
		this.setFirstPageFlag(false);
		this.setSecondLayoutFlag(false);
		// The layout params and flags are ready before the base class setup is called.
		super.setupViews(rootView);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellavel.fragment.BaseListFragment#onTabSwitched(android.view.
	 * View, android.view.View, android.view.View)
	 */
	@Override
	public void onTabSwitched(View currentTab, View prevTab,
			View tabIndicator) {
		// Change the tab text color to show the active one.
		if (currentTab instanceof TextView) {
			// currentTab turns red and prevTab black. prevTab may be null and is then
			// skipped.
			if (prevTab != null) {
				((TextView) prevTab).setTextColor(getResources().getColor(
						R.color.black));
			}
			((TextView) currentTab).setTextColor(getResources().getColor(
					R.color.red));
		}
	}

	@Override
	public void onItemSelected(BaseModel data, int position) {
		openArticle((Article) data, position);
	}

	public void openArticle(Article mArticle, int position) {
		// Shares the whole item list through a static field before the article screen opens, even
		// if mArticle is null.
		ShareApplication.itemList = adapter.items;
		Intent intent = new Intent();
		if (mArticle != null) {
			// The index leaves out header rows; with one header, list position 3 becomes index 2.
			intent.putExtra("current_index", position
					- listView.getHeaderViewsCount());
			intent.setClass(activity, ArticleActivity.class);
			intent.putExtra("item", mArticle);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The base state is written first, then the part type under the key that onCreateView
		// reads.
		super.onSaveInstanceState(outState);
		// Persist the page type w/ the bundle.
		outState.putString(TAG + ":parttype", partType);
	}

}
