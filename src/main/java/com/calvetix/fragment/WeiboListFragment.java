/*
 * Shows a Weibo user timeline as a list on top of BaseListFragment. Rows come from
 * fetchRemoteData, which calls ContentLoader with a fixed timeline endpoint, and showData hands
 * them to an ItemAdapter, creating it on the first load and appending to it after that. bindItem
 * fills a recycled row through a WeiboViewHolder kept in the view's tag, and selecting a row opens
 * WeiboInfoActivity with the serialized StatusItem. The part type is saved and restored the same
 * way as in PartListFragment, under its own TAG prefix.
 */
package com.calvetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.ad.AdManager;
import com.ellavel.model.Article;
import com.ellavel.model.BaseModel;
import com.ellavel.model.DataResult;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.fragment.ItemAdapter;
import com.ellavel.startup.ContentLoader;
import com.ellavel.weibo.WeiboImageView;
import com.ellavel.weibo.WeiboInfoActivity;
import com.ellavel.weibo.StatusItem;
import com.calvetix.R;
import com.utils.database.PrefsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * Weibo user timeline list. It binds StatusItem rows through a view holder and has no header
 * view.
 */
public class WeiboListFragment extends  BaseListFragment {
	/**
	 * A single formatter shared by all rows, accurate to the minute.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Returns early on an empty or null URL and leaves visibility as it was; otherwise it loads
	 * the thumbnail and shows the enclosing WeiboImageView.
	 */
	private void loadThumbnail(ImageView imageView, WeiboImageView bigImageView, String imageUrl, String prifex) {
		if ("".equals(imageUrl) || imageUrl == null)
			return;
		ShareApplication.imageLoader.displayImage(imageUrl,  imageView);
		bigImageView.setVisibility(View.VISIBLE);
	
	}

	/**
	 * Creates a list for the given part type.
	 */
	public static BaseListFragment newInstance(String partType) {
		WeiboListFragment frag = new WeiboListFragment();
		frag.setPartType(partType);
		return frag;
	}

	/**
	 * Prefix of the key under which the part type is saved.
	 */
	public static final String TAG = "TestWeiboListFragment";

	/**
	 * Puts a loaded page into the list; hiding the loading view happens before the null check, so
	 * it stays hidden even when there is no result.
	 */
	@Override
	public void showData() {
		postDataLoaded();
		loadingView.setVisibility(View.GONE);
		if (dataResult == null)
			return;
		listView.setTag(tabKey);
		canLoadMore = true;

		// First load: builds the adapter, attaches optional ads, records the pull update time for
		// this tab, and then sends message 2 for an empty list or 6 otherwise.
		if (adapter == null) {
			onDataReady();
			// dataResult.obj, when present, is marked as the head item and placed at index 0 of
			// the list.
			if (dataResult.obj != null) {
				((Article)dataResult.obj).ishead = "true";
				dataResult.list.add(0,  dataResult.obj);
			}
			adapter = new ItemAdapter(this, dataResult.list, partType);
			if (adEnabled) {
				// The AdManager is created once and reused on later first loads.
				if (adManager == null)
					adManager = new AdManager();
				adManager.loadAdWithListener(activity, adPosTop, adPosBottom,
						adapter, adKey);
			}
			listView.setAdapter(adapter);
			PrefsUtil.saveUpdateTime("pull_update_time" + tabKey);
			if (dataResult.list.size() == 0) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(6);
			}
		} else {
			// Later loads add the head item only for page index 0, so pages after that are
			// appended without it.
			if (pageIndex == 0 &&  dataResult.obj != null) {
				((Article)dataResult.obj).ishead = "true";
				dataResult.list.add(0,  dataResult.obj);
			}
			adapter.appendItems(dataResult.list);
			if (dataResult.list.size() <= 0) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(6);
			}
		}
	}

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
		// The cast assumes the adapter holds only StatusItem items.
		return fillWeiboItem(view, (StatusItem) data, position);
	}

	/**
	 * A row inflated here gets a new holder stored in its tag; a recycled row must have come from
	 * this method, or the cast of its tag fails.
	 */
	public View fillWeiboItem(View view, StatusItem data, int position) {
		WeiboViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.wb_list_items, null);
			// 使用ViewHolder来优化性能
			holder = new WeiboViewHolder();
			holder.createTime = (TextView) view
					.findViewById(R.id.wb_create_time);
			holder.noPicIcon = (ImageView) view.findViewById(R.id.wb_no_pc);
			holder.avatar = (ImageView) view.findViewById(R.id.wb_user_img);
			holder.userName = (TextView) view.findViewById(R.id.wb_user_name);
			holder.content = (TextView) view.findViewById(R.id.wb_text);
			
			holder.picture = (WeiboImageView) view
					.findViewById(R.id.myimageview);
			holder.retweetLayout = (LinearLayout) view
					.findViewById(R.id.wv_retweeted);
			holder.retweetContent = (TextView) view
					.findViewById(R.id.wb_status);
			holder.retweetPicture = (WeiboImageView) view
					.findViewById(R.id.wb_img);
			holder.source = (TextView) view.findViewById(R.id.wb_source);
			holder.commentCount = (TextView) view
					.findViewById(R.id.wb_pinglun_count);
			holder.repostCount = (TextView) view
					.findViewById(R.id.wb_zhuanfa_count);
			holder.retweetUserName = (TextView) view
					.findViewById(R.id.wb_zf_username);
			view.setTag(holder);
		} else {
			holder = (WeiboViewHolder) view.getTag();
		}
		// With null data the view comes back as it was, possibly still showing a previous row's
		// content.
		if (data != null) {
			String imgUrl = data.getImageUrl();
			// The empty check comes first because "".equals(null) is false, so a null URL still
			// reaches the null test.
			if ("".equals(imgUrl) || imgUrl == null) {

				holder.picture.setVisibility(View.GONE);
				holder.noPicIcon.setVisibility(View.GONE);
			} else {
				loadThumbnail(holder.picture.thumbImage, holder.picture,
						imgUrl, "thumb_");
				// Passes both the thumbnail URL and the large image URL to the picture view.
				holder.picture.setImage(imgUrl, data.getBigImageUrl());
				holder.noPicIcon.setVisibility(View.VISIBLE);
			}
			ShareApplication.imageLoader.displayImage(data.getAvatarUrl(),
					holder.avatar);

			// Click handling is switched on again on every bind, because the holders are reused.
			holder.picture.isClickEnabled = true;
			holder.retweetPicture.isClickEnabled = true;
			holder.userName.setText(data.getUsername());
			Date date = data.getDate();

			// getDate must not return null, or format throws.
			String datestr = format.format(date);
			holder.createTime.setText(datestr);
			holder.content.setText(data.getText());
			// A retweet shows its own block; when the retweet has an image, noPicIcon is shown
			// even if the status itself has no picture.
			if (data.getRetweeted() != null) {
				holder.retweetLayout.setVisibility(View.VISIBLE);

				holder.retweetUserName.setText(data.getRetweeted()
						.getUsername());
				holder.retweetContent.setText(data.getRetweeted().getText());
				String retuImageUrl = data.getRetweeted().getImageUrl();
				if ("".equals(retuImageUrl) || retuImageUrl == null) {
					holder.retweetPicture.setVisibility(View.GONE);
				} else {
					loadThumbnail(holder.retweetPicture.thumbImage,
							holder.retweetPicture, retuImageUrl, "thumb_");
					holder.retweetPicture.setImage(retuImageUrl, data
							.getRetweeted().getBigImageUrl());
					holder.noPicIcon.setVisibility(View.VISIBLE);

				}
			} else {
				holder.retweetLayout.setVisibility(View.GONE);
			}
			holder.commentCount.setText(data.getCommentCount());
			holder.repostCount.setText(data.getForwardCount());
			// Concatenation turns the parsed HTML into plain text, so the source appears after the
			// prefix with its markup removed.
			holder.source.setText("来自"
					+ Html.fromHtml(data.getSource()));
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
		return getHeadView((StatusItem) data);
	}

	public View getHeadView(StatusItem data) {
		// Returns null for any item, so this fragment supplies no header content.
		return null;
	}

	@Override
	public DataResult fetchData(String partType, int page, int pagesize) {
		// Returns null for any arguments; in this class only fetchRemoteData produces a result.
		return null;
	}

	@Override
	public DataResult fetchRemoteData(String interface_endurl, String partType,
			int page, int pagesize, boolean isupdate, String categoryCode)
			throws ParseException, JSONException {
		// interface_endurl, isupdate and categoryCode are ignored; the fixed endpoint goes to
		// loadRssPage along with partType, page and pagesize.
		return ContentLoader
				.loadRssPage(
						"https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=",
						partType, page, pagesize);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellavel.fragment.BaseListFragment#setupViews(android.view.
	 * View)
	 */
	@Override
	public void setupViews(View rootView) {
		// Only clears the first-page flag; unlike PartListFragment, it does not call
		// super.setupViews.
		getResources();
		this.setFirstPageFlag(false);
	}

	@Override
	public void onItemSelected(BaseModel data, int position) {
		openWeiboInfo((StatusItem) data, position);
	}

	public void openWeiboInfo(StatusItem item, int position) {
		// The item goes under the key "weoboInfo" and the service name under "sname"; the
		// receiving activity has to read these exact keys.
		Intent intent = new Intent(getActivity(), WeiboInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("weoboInfo", item);
		intent.putExtra("sname", "sina");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Persist the page type w/ the bundle.
		outState.putString(TAG + ":parttype", partType);
	}
}
