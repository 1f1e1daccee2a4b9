/*
 * List adapter for BaseListFragment that mixes ordinary rows, an optional header row and one ad
 * row. Row views come from the owner: buildHeaderView for an ishead Article at position 0 (unless
 * partType starts with AbsFavoritesActivity), the stored adView for Articles marked isad, and
 * bindItem for everything else. As an AdListener it inserts a placeholder Article marked isad when
 * an ad loads and removes it when the ad is dismissed.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavel.ad.AdListener;
import com.ellavel.model.Article;
import com.ellavel.model.BaseModel;

import java.util.List;

public class ItemAdapter extends BaseAdapter implements AdListener {
	public ItemAdapter(BaseListFragment fragment, List paramList,
			String paramString) {
		super();
		this.owner = fragment;
		this.items = paramList;
		this.label = paramString;
	}

	final BaseListFragment owner;
	public List items;
	String label;
	View adView;

	/**
	 * Removes whatever element Article.equals treats as equal to a fresh Article with isad "true",
	 * so removing the placeholder depends on how Article defines equality. Clearing adView means
	 * getView no longer returns the ad view for any row.
	 */
	@Override
	public void onAdDismiss() {
		Article localArticle = new Article();
		localArticle.isad = "true";
		this.items.remove(localArticle);
		this.adView = null;
		notifyDataSetChanged();
	}

	/**
	 * Requires a non-empty list whose first element is an Article. With a header first, the
	 * placeholder goes at index 1, and only when a second non-null element exists: [header, a]
	 * becomes [header, ad, a], while a lone [header] gets no placeholder. Without a header, [a, b]
	 * becomes [ad, a, b]. adView is stored in every case that passes the first check.
	 */
	@Override
	public void onAdLoaded(View paramView) {
		if ((this.items == null) || (this.items.size() == 0)
				|| (!(this.items.get(0) instanceof Article)))
			return;
		if ("true".equals(((Article) this.items.get(0)).ishead)) {
			if ((this.items != null) && (this.items.size() > 1) && (this.items.get(1) != null)) {
				Article localArticle1 = new Article();
				localArticle1.isad = "true";
				this.items.add(1, localArticle1);
			}
		} else if ((this.items != null) && (this.items.get(0) != null)) {
			Article localArticle2 = new Article();
			localArticle2.isad = "true";
			this.items.add(0, localArticle2);
		}
		this.adView = paramView;
		notifyDataSetChanged();
	}

	/**
	 * With a null list nothing is added, but the change notification is still sent.
	 */
	public void appendItems(List paramList) {
		if (this.items != null)
			this.items.addAll(paramList);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Any exception while building a row yields an empty TextView, so one bad item does not stop
	 * the list from drawing.
	 */
	public View getView(int index, View convertView, ViewGroup parent) {
		View view;
		try {
			BaseModel mc = (BaseModel) this.items.get(index);
			Article ca = null;
			if (mc instanceof Article) {
				ca = (Article) mc;
			}
			if ((ca != null) && ("true".equals(ca.ishead)) && (index == 0)
					&& (!this.owner.partType.startsWith("AbsFavoritesActivity"))) {
				view = this.owner.buildHeaderView(mc);
			} else if ((ca != null) && (this.adView != null)
					&& ("true".equals(ca.isad))) {
				view = this.adView;
			} else {
				// A recycled FrameLayout or WebView is not handed to bindItem to reuse.
				if ((convertView instanceof FrameLayout)
						|| (convertView instanceof WebView)) {
					convertView = null;
				}
				view = this.owner.bindItem(convertView, mc, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view = new TextView(this.owner.contentView.getContext());
		}
		return view;
	}
}
