/*
 * Shows one status, passed as a serialized StatusItem in the "weoboInfo" extra, with its author,
 * text, image, retweet and counts in a list header, and pages its comments below through
 * WeiboApi.fetchComments. onCreate resolves the share name, the user id and the shared image
 * loader before initViews builds the header and the adapter. Each onResume resets page to 1, shows
 * the loading footer and reloads. The comments list is shared with the adapter, and
 * onCommentsLoaded appends each page, advances page and decides whether the footer stays. The
 * comment and forward buttons open their screens only when the account's stored mark is "true";
 * otherwise they open the binding page.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.DimenIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.utils.AppConfig;
import com.utils.AppUtils;
import com.utils.PlaceholderView;
import com.utils.database.DatabaseHelper;
import com.utils.database.ImageCache;
import com.utils.database.ImageCacheParams;
import com.utils.database.ImageLoader;
import com.utils.database.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeiboInfoActivity extends FragmentActivity {
	public ImageView userAvatar;
	public WeiboCommentAdapter commentAdapter;
	public View headerView;
	public View footerView;
	public ImageView noPicView;
	public TextView userName;
	public TextView footerText;
	public StatusItem weiboInfo;
	public TextView contentText;
	public WeiboImageDownView contentImage;

	public ListView contentList;
	public TextView timeView;
	public TextView sourceView;
	public TextView forwardCountView;
	public TextView commentCountView;

	public TextView retweetStatus;
	public TextView retweetUserName;
	public LinearLayout retweetedLayout;
	public WeiboImageDownView retweetImage;

	public ProgressBar footerProgress;
	public View footerInfo;
	public String timeText;
	public String imageUrl;
	public DatabaseHelper bindStore;
	public String shareName;
	/**
	 * Empty until onCreate reads the "set_user" preference; it is appended to bindUrl as the uid
	 * parameter.
	 */
	public String userId = "";
	boolean hasMore = true;

	public SharedPreferences bindPrefs;

	Handler bindNameHandler = new BindNameHandler(this);

	/**
	 * The pid query value comes from AppConfig; callers append the uid and sname parameters.
	 */
	static String bindUrl = "http://push.cms.newsapp.example/wb/bind_v2.php?pid=" + AppConfig.pid + "&cid=3";
	static String apiUrl = "http://push.cms.newsapp.example/wb/api_v2.php";

	/**
	 * The 1-based page to request next. It is reset to 1 on resume and on refresh, and advanced
	 * only when a non-empty page arrives.
	 */
	public int page = 1;
	public int pageSize = 15;
	/**
	 * This is the same list object the adapter reads, so it is cleared and appended in place
	 * rather than replaced.
	 */
	public List comments = new ArrayList();
	public Handler commentsHandler = new InfoListHandler(this);

	/**
	 * Formats the status date for the header's time label as month and day followed by hour and
	 * minute.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日  HH:mm ");
	public SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm ");

	public Handler imageHandler = new InfoImageHandler(this);

	public int thumbnailSize;

	PlaceholderView helper;

	/**
	 * Shows url in thumbView through the shared ShareApplication image loader and makes that view
	 * visible; a null or empty url leaves the view untouched.
	 */
	public void loadImage(ImageView thumbView,
			WeiboImageDownView myimageView, String url, String prefix) {
		if ("".equals(url) || url == null) {
			return;
		}
		ShareApplication.imageLoader.displayImage(url, thumbView);
		thumbView.setVisibility(View.VISIBLE);
	}

	public void showFooterState(String info) {
		// Removing the footer before adding it keeps at most one copy of it on the list.
		if (contentList.getFooterViewsCount() > 0) {
			contentList.removeFooterView(footerView);
		}
		contentList.addFooterView(footerView);

		footerProgress.setVisibility(View.GONE);

		// The footer text depends on binding: a bound account gets the no-data message, an unbound
		// one gets the bind prompt, and only the unbound case makes a footer tap open binding
		// through InfoBindClickListener.
		if (bindStore.isMarkTrue(shareName)) {
			footerText.setText(getResources().getString(
					ResourceIds.weibo_no_data));
		} else {
			footerText.setText(getResources().getString(
					ResourceIds.weibo_bangding_chaka));
			footerInfo.setOnClickListener(new InfoBindClickListener(this));
		}
	}

	public void onCommentsLoaded(List shareComments, int size) {
		// A null page is treated as a network failure: the footer is rebuilt in its final state
		// and a toast is shown.
		if (shareComments == null) {
			contentList.removeFooterView(footerView);
			hasMore = false;
			showFooterState("");
			AppUtils.showToast("网络连接异常");
		} else if (shareComments.size() > 0) {
			footerText.setText(getResources().getText(ResourceIds.loading_n));
			footerProgress.setVisibility(View.GONE);
			comments.addAll(shareComments);
			hasMore = true;

			// A short page ends paging. With pageSize 15, a page of 7 comments and a non-zero size
			// drops the footer, while a full page of 15 keeps it for the next request. A size of 0
			// keeps the footer even after a short page.
			if (shareComments.size() < pageSize && size != 0) {
				contentList.removeFooterView(footerView);
				hasMore = false;
			}
			commentAdapter.notifyDataSetChanged();
			page++;
		} else if (shareComments.size() == 0) {
			// An empty first page leaves the no-data message or the bind prompt in the footer; an
			// empty later page just removes the footer.
			if (page == 1) {
				showFooterState("");
			} else {
				contentList.removeFooterView(footerView);
			}
		}
	}

	/**
	 * Returns the mark stored for this share name in bindStore; callers treat only the string
	 * "true" as bound.
	 */
	public String getMark(String shareName) {
		WeiboAccount account = bindStore.getWeiboInfo(shareName);
		return account.mark;
	}

	public void back(View view) {
		finish();
	}

	public void btn_click(View view) {
		// The network check runs before every button, including back, so while offline the back
		// button only shows a toast.
		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showToastRes(ResourceIds.network_error);
		} else {
			if (view.getId() == ViewIds.wb_back) {
				finish();
			} else if (view.getId() == ViewIds.wb_pinglun) {
				// A bound account goes to the comment screen with the status id and the share
				// name.
				if (getMark(shareName).equals("true")) {
					Intent it = new Intent(this, WeiboCommentActivity.class);
					it.putExtra("sid", weiboInfo.getSid());
					it.putExtra("sname", shareName);
					startActivity(it);
				} else {
					AppUtils.showToast("微博未绑定");
					Intent intent = new Intent();
					intent.putExtra("m_mainurl", bindUrl + "&uid=" + userId
							+ "&sname=" + shareName);
					intent.putExtra("sname", shareName);
					intent.setClass(WeiboInfoActivity.this,
							WeiboBangdingActivity.class);
					startActivity(intent);
				}
			} else if (view.getId() == ViewIds.wb_zhuanfa) {
				String comment = "";
				if (getMark(shareName).equals("true")) {
					// A status with a retweet prefills the forward text with "//@" followed by its
					// own text.
					if (weiboInfo.hasRetweet()) {
						comment = "//@" + weiboInfo.getText();
					}
					Intent it = new Intent(this, WeiboForwardActivity.class);
					it.putExtra("sid", weiboInfo.getSid());
					it.putExtra("sname", shareName);
					it.putExtra("text", comment);
					startActivity(it);
				} else {
					// An unbound account takes the same binding-page route as the comment button.
					AppUtils.showToast("微博未绑定");
					Intent intent = new Intent();
					intent.putExtra("m_mainurl", bindUrl + "&uid=" + userId
							+ "&sname=" + shareName);
					intent.putExtra("sname", shareName);
					intent.setClass(WeiboInfoActivity.this,
							WeiboBangdingActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * A hook called after the header is added and before the adapter is set; it is empty here.
	 */
	public void onPrepareHeader() {

	}

	public void initViews() {
		footerView = LayoutInflater.from(this)
				.inflate(LayoutIds.footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(ViewIds.footer_pb);
		footerText = (TextView) footerView.findViewById(ViewIds.footer_text);
		footerInfo = footerView.findViewById(ViewIds.info);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			weiboInfo = (StatusItem) bundle.getSerializable("weoboInfo");
		}
		// weiboInfo must have come from the extras. noPicView, used just below, is looked up in
		// onCreate before this method runs.
		timeText = dateFormat.format(weiboInfo.getDate());
		timeView = ((TextView) findViewById(ViewIds.wb_time));
		timeView.setText(timeText);

		imageUrl = weiboInfo.getImageUrl();
		if (imageUrl == null) {
			noPicView.setVisibility(View.GONE);
		}
		contentList = (ListView) findViewById(ViewIds.wb_content_list);

		headerView = LayoutInflater.from(this)
				.inflate(LayoutIds.wb_list_header, null);

		// The avatar and the user name are in the activity layout; the other views are in the
		// header.
		userAvatar = (ImageView) findViewById(ViewIds.wb_user_img);
		userName = (TextView) findViewById(ViewIds.wb_user_name);

		contentText = ((TextView) headerView.findViewById(ViewIds.wb_text));
		contentImage = ((WeiboImageDownView) headerView
				.findViewById(ViewIds.myimageview));

		retweetedLayout = ((LinearLayout) headerView
				.findViewById(ViewIds.wv_retweeted));
		retweetStatus = ((TextView) headerView.findViewById(ViewIds.wb_status));
		retweetUserName = ((TextView) headerView
				.findViewById(ViewIds.zf_username));
		retweetImage = ((WeiboImageDownView) headerView
				.findViewById(ViewIds.wb_img));

		sourceView = ((TextView) headerView.findViewById(ViewIds.wb_source));

		forwardCountView = ((TextView) headerView
				.findViewById(ViewIds.wb_zhuanfa_count));
		commentCountView = ((TextView) headerView
				.findViewById(ViewIds.wb_pinglun_count));

		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		contentList.addHeaderView(headerView);
		commentAdapter = new WeiboCommentAdapter(this, comments);
		onPrepareHeader();
		contentList.setAdapter(commentAdapter);
	}

	/**
	 * Callers set page first. onResume and refresh both reset it to 1, so the cleared list is
	 * refilled from the first page.
	 */
	public void loadData() {
		fillUserInfo();
		fillContent();
		if (comments != null) {
			comments.clear();
		}
		fetchComments();
	}

	public void fetchComments() {
		try {
			WeiboApi.fetchComments(shareName,
					weiboInfo.getSid(), page, pageSize,
					commentsHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fillUserInfo() {
		userName.setText(weiboInfo.getUsername());
		// Concatenating the Spanned from Html.fromHtml keeps only its plain text, so any tags in
		// the source are dropped.
		sourceView.setText("来自" + Html.fromHtml(weiboInfo.getSource()));
	}

	public void fillContent() {
		ShareApplication.imageLoader.displayImage(weiboInfo.getAvatarUrl(),
				userAvatar);

		String imageUrl = weiboInfo.getImageUrl();
		// With no image URL the content image is hidden. Otherwise the thumbnail loads through
		// loadImage, and setImage receives both the thumbnail and the big image URLs.
		if ("".equals(imageUrl) || imageUrl == null) {
			contentImage.setVisibility(View.GONE);
		} else {
			loadImage(contentImage.thumbImage, contentImage, imageUrl, "thumb_");
			contentImage
					.setImage(imageUrl, weiboInfo.getBigImageUrl());
		}

		contentText.setText(weiboInfo.getText());
		// The retweet block is shown only when a retweet exists, and its image is hidden when it
		// has no URL.
		if (weiboInfo.getRetweeted() != null) {
			retweetedLayout.setVisibility(View.VISIBLE);
			retweetUserName.setText(weiboInfo.getRetweeted().getUsername());
			retweetStatus.setText(weiboInfo.getRetweeted().getText());

			String retweetImageUrl = weiboInfo.getRetweeted().getImageUrl();
			if ("".equals(retweetImageUrl) || retweetImageUrl == null) {
				retweetImage.setVisibility(View.GONE);
			} else {
				loadImage(retweetImage.thumbImage, contentImage, retweetImageUrl, "thumb_");
				retweetImage.setImage(retweetImageUrl, weiboInfo
						.getRetweeted().getBigImageUrl());
			}
		}
		forwardCountView.setText(weiboInfo.getForwardCount());
		commentCountView.setText(weiboInfo.getCommentCount());
	}

	/**
	 * Puts the footer back with the loading text, hides its progress bar and makes a footer tap
	 * restart loading through RefreshClickListener.
	 */
	public void showLoadingFooter() {
		if (contentList.getFooterViewsCount() > 0) {
			contentList.removeFooterView(footerView);
		}
		contentList.addFooterView(footerView);
		footerText.setText(getResources().getString(ResourceIds.loading_n));
		footerProgress.setVisibility(View.GONE);
		footerInfo.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.wb_content);

		noPicView = (ImageView) findViewById(ViewIds.wb_no_pc);
		bindStore = DatabaseHelper.getInstance();
		shareName = getIntent().getStringExtra("sname");
		userId = PrefsUtil.getString("set_user");

		helper = new PlaceholderView(this);

		bindPrefs = getSharedPreferences("sharebind", Context.MODE_PRIVATE);

		// The image loader is static on ShareApplication and is created only when absent, with a
		// cache named "images" and a thumbnail size from the dimension resources.
		if (ShareApplication.imageLoader == null) {
			ImageCacheParams cacheParams = new ImageCacheParams("images");
			thumbnailSize = getResources().getDimensionPixelSize(
					DimenIds.image_thumbnail_size);
			ShareApplication.imageLoader = new ImageLoader(this, thumbnailSize);
			ShareApplication.imageLoader
					.setImageCache(ImageCache.getInstance(this, cacheParams));
		}
		// initViews relies on noPicView, which is looked up above.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The progress bar is made visible after showLoadingFooter hides it, so the first load
		// shows a spinner with the loading text.
		page = 1;
		showLoadingFooter();
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(this.getResources().getString(ResourceIds.loading));
		loadData();
		super.onResume();
	}

	/**
	 * Performs the same reset as onResume but without the spinner; loadData clears the list again
	 * before fetching, and exceptions are only printed.
	 */
	public void refresh(View v) {
		try {
			page = 1;
			showLoadingFooter();
			if (comments != null) {
				comments.clear();
			}
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
