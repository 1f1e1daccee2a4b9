package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.ellavel.article.ArticleDetailActivity;
import com.ellavel.view.ImageDetailViewPager;
import com.ellavel.zoom.GestureImageView;
import com.utils.AppUtils;
import com.utils.database.ImageWorker;

/**
 * Shows one image of the article detail pager in a zoomable GestureImageView. The host activity's
 * loader fills it.
 */
public class ImageDetailFragment extends Fragment {
	private int resId;

	private GestureImageView imageView;

	private ImageDetailViewPager viewPager;

	private ArticleDetailActivity articleActivity;

	private ImageWorker imageLoader;

	/**
	 * Used when the system recreates the fragment; onCreateView then takes the pager and activity
	 * from the host.
	 */
	public ImageDetailFragment() {
	}

	/**
	 * The pager and activity are kept only as fields. The arguments bundle carries nothing but
	 * resId.
	 */
	public ImageDetailFragment(ImageDetailViewPager viewPager,
			ArticleDetailActivity articleActivity) {
		this.viewPager = viewPager;
		this.articleActivity = articleActivity;
	}

	/**
	 * Factory method to generate a new instance of the fragment given an image
	 * number.
	 * 
	 * @param resId
	 *            The resource id that identifies this image store.
	 * 
	 * 
	 * @return A new instance of ImageDetailFragment with the resId argument
	 */
	public static ImageDetailFragment newInstance(int resId,
			ImageDetailViewPager viewPager,
			ArticleDetailActivity articleActivity) {
		final ImageDetailFragment f = new ImageDetailFragment(viewPager,
				articleActivity);
		final Bundle args = new Bundle();
		args.putInt("resId", resId);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(
				LayoutIds.draw_detail_fragment, container, false);
		imageView = (GestureImageView) v.findViewById(ViewIds.imageView);
		if (articleActivity == null) {
			articleActivity = (ArticleDetailActivity) getActivity();
			viewPager = (ImageDetailViewPager) articleActivity.findViewById(ViewIds.pager);
		}
		imageView.setViewPager(viewPager);
		imageView.setOnPageChangeCallback(articleActivity);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, resId is -1.
		resId = getArguments() != null ? getArguments().getInt(
				"resId") : -1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The image is loaded only when the host is an ArticleDetailActivity. Otherwise
		// imageLoader stays null and the view is left empty.
		if (ArticleDetailActivity.class.isInstance(getActivity())) {
			imageLoader = ((ArticleDetailActivity) getActivity())
					.getImageLoader();
			imageLoader.loadInto(resId, imageView);
		}
		// Taps go to the activity only when it implements OnClickListener and runs on Honeycomb or
		// later.
		if (View.OnClickListener.class.isInstance(getActivity())
				&& AppUtils.isHoneycombOrLater()) {
			imageView.setOnClickListener((View.OnClickListener) getActivity());
		}
	}

	/**
	 * Try and recycle the ImageView and it's Drawable.
	 */
	public void recycle() {
		// The view is unbound from the loader before its drawable is cleared. Afterwards this
		// fragment holds no image view.
		ImageWorker.unbind(imageView);
		imageView.setImageDrawable(null);
		imageView = null;
	}

}
