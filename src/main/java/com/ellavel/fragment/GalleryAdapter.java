/*
 * Supplies one full-size page view per Article for the home gallery. getView first offers each
 * position to the owner's createCustomView hook. When that returns null, it inflates the home_item
 * layout, or reuses a recycled view, and fills it with a row of indicator dots, the title,
 * description, date, author and image. Images load through one ImageWorker per adapter, built in
 * the constructor from the shared image cache and the image_home_size pixel dimension.
 */
package com.ellavel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.DimenIds;
import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.ellavel.model.Article;
import com.utils.UrlConfig;
import com.utils.database.ImageCache;
import com.utils.database.ImageCacheParams;
import com.utils.database.ImageWorker;
import com.utils.database.ImageLoader;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	public List items;

	public GalleryAdapter(HomeGalleryFragment paramHomeGalleryFragment,
			List itemList) {
		super();
		this.owner = paramHomeGalleryFragment;
		this.items = itemList;
		// This is a snapshot of the size at construction, while getCount reads the live list.
		// getView sizes its dot row from this snapshot and indexes it by position, so every
		// position it is asked for must be below this count.
		this.count = itemList.size();
		ImageCacheParams localImageCacheParams = new ImageCacheParams("images");
		int i = paramHomeGalleryFragment.getResources().getDimensionPixelSize(
				DimenIds.image_home_size);
		// The loader is given the pixel size read from image_home_size just above.
		this.imageLoader = new ImageLoader(paramHomeGalleryFragment.getActivity(), i);
		this.imageLoader.setImageCache(ImageCache.getInstance(
				paramHomeGalleryFragment.getActivity(), localImageCacheParams));
	}

	final HomeGalleryFragment owner;
	int count;
	View placeholderView = null;
	ImageWorker imageLoader;

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		Article localArticle = (Article) this.items.get(paramInt);
		View customView = this.owner.createCustomView(paramInt, localArticle, paramView, paramViewGroup,
				this.count, this.imageLoader);
		View view;
		if (customView == null) {
			view = paramView;
			if (view == null) {
				view = LayoutInflater.from(this.owner.activity).inflate(LayoutIds.home_item,
						null);
				// Each page fills the gallery.
				view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			}
			LinearLayout localLinearLayout = (LinearLayout) view.findViewById(ViewIds.yuandian);
			// One dot per item in the snapshot count, each set to load_n. Then the dot at this
			// position is switched to load_h; with count 8 and position 3, the fourth of eight
			// dots is highlighted.
			ImageView[] localImageViews = new ImageView[this.count];
			for (int j = 0; j < this.count; j++) {
				localImageViews[j] = new ImageView(this.owner.activity);
				localImageViews[j].setImageResource(DrawableIds.load_n);
				localImageViews[j].setPadding(7, 0, 0, 0);
				localLinearLayout.addView(localImageViews[j]);
			}
			localImageViews[paramInt].setImageResource(DrawableIds.load_h);
			TextView desView = (TextView) view.findViewById(ViewIds.home_item_des);
			TextView titleView = (TextView) view.findViewById(ViewIds.head_item_title);
			TextView dateView = (TextView) view.findViewById(ViewIds.head_item_date);
			TextView authorView = (TextView) view.findViewById(ViewIds.head_item_author);
			titleView.setText(localArticle.title);
			String str = localArticle.des;
			// The description gets a fixed indent prefix. A null description, or the literal text
			// "null", leaves only that prefix.
			desView.setText("　　"
					+ (((str == null) || ("null".equals(str))) ? "" : str));
			dateView.setText(this.owner.formatDate(localArticle.u_date));
			authorView.setText(localArticle.author);
			str = localArticle.icon;
			ImageView localImageView = (ImageView) view.findViewById(ViewIds.home_item_image);
			// The hook runs on the ImageView before any image load starts, so an override sees the
			// view first.
			this.owner.onIconBound(localImageView);
			// An image is only requested when the trimmed icon path is longer than one character.
			// The request URL is UrlConfig.mainUrl with the icon path appended unchanged.
			if ((str != null) && (str.trim().length() > 1))
				this.imageLoader.displayImage(UrlConfig.mainUrl
						+ str, localImageView);
			return view;
		}
		return customView;
	}
}
