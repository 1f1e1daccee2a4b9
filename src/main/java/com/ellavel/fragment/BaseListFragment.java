/*
 * Drives a paged list screen with an optional horizontal tab strip above it. attachView, or
 * onCreateView on first use, looks up the views, then either builds one tab per part row read from
 * the database or loads partType straight away. loadTab starts a DataLoadThread, which reports
 * back through the ListHandler so that showData can build or extend the ItemAdapter on the
 * handler's thread. Switching tabs parks the current rows in tabCache as a ListPage and restores
 * them on return, so only tabs not yet seen are fetched. Subclasses supply row views, a header
 * view and item selection, and the empty hooks let them react to loads, errors and tab changes.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.AttrIds;
import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.ellavel.ad.AdManager;
import com.ellavel.model.Article;
import com.ellavel.model.BaseModel;
import com.ellavel.model.DataResult;
import com.ellavel.model.PartInfo;
import com.ellavel.startup.ContentLoader;
import com.ellavel.startup.ReadTracker;
import com.ellavel.view.PullToRefreshListView;
import com.utils.Marker;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 列表与顶部TAB栏的基础实现
 */
public abstract class BaseListFragment<T extends BaseModel> extends Fragment implements Marker {
	/** 列表界面渲染实现 */
	public ListView listView = null;
	/** 列表TAB条数据填充以及绑定事件 */
	public LinearLayout secondItems;
	/** 列表数据适配器 */
	public ItemAdapter adapter = null;
	/** 列表底部加载更多视图 */
	public View footerView = null;
	/** 解析后的列表数据 */
	public DataResult dataResult = null;
	/** 内容视图 */
	public View contentView;
	/** 当前tab */
	public String tabKey = "";
	/** 当前页码 */
	public int pageIndex = 0;
	/** 是否可以加载更多 */
	public boolean canLoadMore = true;
	/**
	 * Maps a tab key to the ListPage saved when the user left that tab; it is created only in
	 * initTabs, so it stays null when no tab strip is built.
	 */
	public Map tabCache;
	/**
	 * Rows requested per fetch; a result shorter than this counts as the last page and drops the
	 * load-more footer.
	 */
	public int pageSize = 15;
	public ReadTracker readTracker;
	public View loadingView;
	public AdManager adManager;
	public Activity activity;
	public TextView footerText;
	public ProgressBar footerProgress;
	public View footerInfo;
	TextView loadingText;
	ProgressBar processBar;
	public View currentSecondItem;
	public ImageView[] moveImages;
	View[] tabViews;
	public View currentTabView;
	public boolean firstPageFlag = true;
	public boolean secondLayoutFlag = true;
	public View secondLayout, secondRightArrow, secondLeftArrow;
	public ColorStateList titleColor;
	public boolean useMoveAnim = true;
	public boolean adEnabled = true;
	public boolean loadPending = false;
	public int adPosTop = 1;
	public int adPosBottom = 1;
	public String adKey = "";
	/**
	 * Layout that onCreateView inflates when no content view has been attached yet.
	 */
	public int layoutResId = LayoutIds.main_list;
	public String partType;
	public LinearLayout moveItemsLayout;
	public HorizontalScrollView secondScrollView;
	public FrameLayout secondAllItem;
	/**
	 * UNSPECIFIED specs let each tab view report its natural width, which initTabs copies onto the
	 * matching indicator image.
	 */
	int measureWidthSpec = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	int measureHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	/**
	 * Set false once initTabs has made the first tab view current.
	 */
	boolean firstTab = true;
	LinearLayout rootLayout;
	/**
	 * String resource toasted by ListHandler on message 10004 when there is no adapter yet or the
	 * list still has rows.
	 */
	public int pageTitleId = ResourceIds.no_data;
	float scrollOffset = 0.0F;

	public abstract View buildHeaderView(T itemData);

	/**
	 * The default ignores pt and index and only inflates the tab layout.
	 */
	public View createTabView(PartInfo pt, int index) {
		return LayoutInflater.from(activity).inflate(
				LayoutIds.second_text, null);
	}

	public abstract View bindItem(View convertView, T itemData,
			int position);

	/**
	 * DataLoadThread calls this for page 0 before fetchRemoteData, and shows its rows first when
	 * there are any.
	 */
	public DataResult fetchData(String category, int pageIndex, int pageSize)
			throws IllegalAccessException, java.lang.InstantiationException {
		return ContentLoader.loadCategoryList(category, pageIndex, pageSize);
	}

	/**
	 * DataLoadThread calls this on its own thread; the read tracker is reset before the page is
	 * requested.
	 */
	public DataResult fetchRemoteData(String site, String category,
			int pageIndex, int pageSize, boolean ext, String readerType)
			throws IllegalAccessException, java.lang.InstantiationException,
			ParseException, JSONException {
		if (readTracker != null)
			readTracker.reset(null);
		return ContentLoader.loadArticlePage(site, category, pageIndex,
				pageSize, ext, readerType);
	}

	/**
	 * activity must be stored before initViews, because the footer is inflated from it; adapter is
	 * nulled so the next showData builds a fresh ItemAdapter.
	 */
	public void attachView(Activity activity, View contentView) {
		this.activity = activity;
		this.contentView = contentView;
		adapter = null;
		initViews();
		titleColor = activity.getBaseContext().getResources()
				.getColorStateList(AttrIds.list_item_title_r);
	}

	public void onTabSwitched(View currentTab, View prevTab, View tabIndicator) {
	}

	/**
	 * Called with the remote result, which may be null; it is not called when the load throws or
	 * is dropped after a tab change.
	 */
	public void onDataLoaded(DataResult result) {
	}

	/**
	 * Called on the loader thread, before the error message is sent to the handler.
	 */
	public void onLoadError(Exception e) {
	}

	public abstract void onItemSelected(T mode, int position);

	/**
	 * Clearing the adapter makes the next showData create a new ItemAdapter for this part type.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
		adapter = null;
	}

	public void setPageTitleId(int pageTitleId) {
		this.pageTitleId = pageTitleId;
	}

	boolean firstSelect = true;

	/**
	 * Hides the old indicator and shows tv, which must be one of the moveImages since it is cast
	 * to ImageView; only the very first call skips re-showing currentTabView.
	 */
	public void selectSecondItem(View tv) {
		if (useMoveAnim) {
			currentSecondItem.setVisibility(View.INVISIBLE);
			tv.setVisibility(View.VISIBLE);
			if (firstSelect) {
				firstSelect = false;
			} else {
				currentTabView.setVisibility(View.VISIBLE);
			}
			currentSecondItem = (ImageView) tv;
		}
	}

	/**
	 * Slides the current indicator so its centre meets btnView's centre. Example: btnView at left
	 * 200, width 100 has centre 250; the indicator at left 0, width 80 has centre 40, so it moves
	 * 210 px over 200 ms. With no fill the image snaps back at the end, and TabAnimationListener
	 * then shows the target image and switches the tab.
	 */
	public void animateSecondItem(final View tv, View btnView) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, (float) 0.0, Animation.ABSOLUTE,

				(btnView.getLeft() + btnView.getWidth() / 2)
						- (currentSecondItem.getLeft() + currentSecondItem
								.getWidth() / 2), Animation.ABSOLUTE,
				(float) 0.0, Animation.ABSOLUTE, (float) 0.0

		);
		animation.setDuration(200);

		animation.setFillAfter(false);
		animation.setFillBefore(false);

		animation.setAnimationListener(new TabAnimationListener(this, tv,
				btnView));
		currentSecondItem.startAnimation(animation);
		secondItems.invalidate();
	}

	/**
	 * pageIndex returns to 0 before the thread starts; DataLoadThread reads tabKey when it runs
	 * and always fetches page 0.
	 */
	public void loadTab(String category) {
		loadingView.setVisibility(View.VISIBLE);
		tabKey = category;
		pageIndex = 0;
		new DataLoadThread(this).start();
	}

	public void setFirstPageFlag(boolean firstPageFlag) {
		this.firstPageFlag = firstPageFlag;
	}

	/**
	 * Turning the flag off hides both arrows and centres the tab strip; it touches views found in
	 * initViews, so attachView must have run first.
	 */
	public void setSecondLayoutFlag(boolean secondLayoutFlag) {
		this.secondLayoutFlag = secondLayoutFlag;
		if (!this.secondLayoutFlag) {
			secondRightArrow.setVisibility(View.INVISIBLE);
			secondLeftArrow.setVisibility(View.INVISIBLE);
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
					android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			secondAllItem.setLayoutParams(params);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// First creation inflates and attaches the content view, and attaching also starts the
		// first load.
		if (contentView == null) {
			rootLayout = new LinearLayout(getActivity());
			contentView = inflater.inflate(layoutResId, null);
			attachView(getActivity(), contentView);
			activity = getActivity();
			rootLayout.addView(contentView);
		} else {
			// A view can have only one parent, so contentView is detached from the previous root
			// before being added to a new one; otherwise addView throws IllegalStateException.
			rootLayout.removeAllViews();
			rootLayout = new LinearLayout(getActivity());
			activity = getActivity();
			rootLayout.addView(contentView);
		}
		return rootLayout;
	}

	@Override
	public void onResume() {
		// Nothing happens until a first page has been shown. Favourites lists, picked by the
		// AbsFavoritesActivity prefix of partType, reload the whole tab; other lists only redraw
		// their current rows.
		if (adapter != null) {
			if (partType.startsWith("AbsFavoritesActivity")) {
				loadTab(tabKey);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		super.onResume();
	}

	public void setupViews(View view) {
	}

	/**
	 * Built with the fragment, so messages sent from loader threads are handled on the thread that
	 * created the fragment.
	 */
	public Handler handler = new ListHandler(this);

	/**
	 * 初始化TAB模块
	 */
	public void initTabs() {
		List<PartInfo> tabList = null;
		if (tabList == null) {
			DatabaseHelper db = DatabaseHelper.getInstance();
			// Reads part rows whose part_type equals partType, with page arguments 0 and 100; a
			// failed query is printed and then handled like an empty result.
			try {
				tabList = db.queryPartPage("part_list", PartInfo.class,
						"part_type='" + partType + "'", 0, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With no parts there is no tab strip: it is hidden and partType itself becomes the key
		// that is loaded.
		if (tabList == null || tabList.size() == 0) {
			firstPageFlag = false;
			tabKey = partType;
			secondLayout.setVisibility(View.GONE);
			loadTab(tabKey);
			return;
		}
		if (!secondLayoutFlag) {
			secondScrollView.setEnabled(false);
		}
		tabCache = new HashMap();
		int tabSize = tabList.size();
		moveImages = new ImageView[tabSize];
		tabViews = new View[tabSize];
		for (int i = 0; i < tabSize; i++) {
			PartInfo pt = tabList.get(i);
			View tabView = createTabView(pt, i);
			tabViews[i] = tabView;
			if (firstTab) {
				currentTabView = tabView;
				firstTab = false;
			}
			tabView.setClickable(true);
			// Tag is the part key and position joined by '_'; for example 'news_2' later gives tab
			// key 'news' and indicator index 2.
			tabView.setTag(pt.part_sa + "_" + i);
			tabView.setOnClickListener(tabClickListener);
			secondItems.addView(tabView);
			if (useMoveAnim) {
				// Indicator i gets tab i's measured width; the images exist only when useMoveAnim
				// is on, other entries stay null.
				tabView.measure(measureWidthSpec, measureHeightSpec);
				int width = tabView.getMeasuredWidth();
				int height = tabView.getMeasuredHeight();
				moveImages[i] = (ImageView) createMoveImage(i);
				moveImages[i].setLayoutParams(new LinearLayout.LayoutParams(
						width, LinearLayout.LayoutParams.WRAP_CONTENT));
				moveImages[i].setVisibility(View.INVISIBLE);
				moveItemsLayout.addView(moveImages[i]);
			}
		}
		// 动画与用手滑动
		if (useMoveAnim) {
			// The first indicator starts as current, matching currentTabView.
			currentSecondItem = moveImages[0];
		}
		// The gesture listener keeps the strip's arrows in step with scrolling. After this the
		// method clicks the first tab itself; since tabKey does not yet equal its key, the normal
		// click path loads it.
		if (secondLayoutFlag) {
			GestureDetector gestureDetectorSecond = new GestureDetector(
					new ScrollGestureListener(this));
			secondScrollView.setOnTouchListener(new GestureTouchListener(this,
					gestureDetectorSecond));

		}
		// TAB数据加载
		tabClickListener.onClick(currentTabView);
	}

	/**
	 * 创建底部移动模块
	 */
	public View createMoveImage(int position) {
		// Indicator image under a tab; initTabs creates each one invisible and only the selected
		// one is shown.
		ImageView iv = new ImageView(activity);
		iv.setBackgroundResource(DrawableIds.list_second_move);
		return iv;
	}

	public void initLoadingViews() {
		loadingText = (TextView) contentView
				.findViewById(ViewIds.loading_text);
		processBar = (ProgressBar) contentView.findViewById(ViewIds.processbar);
		loadingText.setOnClickListener(new RetryClickListener(this));
	}

	public void initViews() {
		listView = (ListView) contentView.findViewById(ViewIds.infomationlist);
		footerView = LayoutInflater.from(activity).inflate(LayoutIds.footer,
				null);
		footerProgress = (ProgressBar) footerView.findViewById(ViewIds.footer_pb);
		footerText = (TextView) footerView
				.findViewById(ViewIds.footer_text);
		footerInfo = footerView.findViewById(ViewIds.info);
		loadingView = contentView.findViewById(ViewIds.loading);
		moveItemsLayout = (LinearLayout) contentView
				.findViewById(ViewIds.move_items);
		secondLeftArrow = contentView.findViewById(ViewIds.second_left);
		secondRightArrow = contentView.findViewById(ViewIds.second_rigth);
		secondLayout = contentView.findViewById(ViewIds.second_layout);
		secondAllItem = (FrameLayout) contentView
				.findViewById(ViewIds.seccond_allitem);
		secondScrollView = (HorizontalScrollView) contentView
				.findViewById(ViewIds.second_content);
		secondItems = (LinearLayout) contentView
				.findViewById(ViewIds.second_items);
		// A clickable overlay consumes touches, so taps do not reach the list underneath while
		// loading.
		loadingView.setOnClickListener(new NoOpClickListener(this));
		initLoadingViews();
		setListeners();
		setupViews(contentView);
		// Both branches start fetching, so views and listeners must be in place before this point.
		if (firstPageFlag) {
			initTabs();
		} else {
			tabKey = partType;
			secondLayout.setVisibility(View.GONE);
			loadTab(tabKey);
		}
	}

	public void setListeners() {
		// 事件绑定
		footerView.setOnClickListener(new PlaceholderClickListener(this));
		footerInfo.setOnClickListener(new LoadMoreClickListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));

		// Only a PullToRefreshListView takes a refresh listener; for a plain ListView the
		// ClassCastException is swallowed and the list works without pull refresh.
		try {
			((PullToRefreshListView) listView)
					.setOnRefreshListener(new RefreshListener(this));
		} catch (Exception ex) {
		}
	}

	public void onDataReady() {
	}

	public void onDestroyExtra() {
	}

	public void onPauseExtra() {
	}

	/**
	 * Page 0 is the one loadTab fetched, so the first load-more moves to page 1 before
	 * PageLoadThread starts; at any other value pageIndex is not changed here.
	 */
	public void loadMore() {
		if (pageIndex == 0) {
			pageIndex++;
		}
		new PageLoadThread(this).start();
	}

	/**
	 * 清空适配器中的列表数据
	 */
	public void clearAdapterList() {
		// Swaps in a new empty list without notifying the adapter; callers redraw when they need
		// to.
		if (adapter != null) {
			adapter.items = new ArrayList();
		}
	}

	/**
	 * Runs on the handler thread for message 1. A non-empty result either builds the first
	 * adapter, with dataResult.obj put first as the head article, ads and a saved update time, or
	 * appends to the existing one. Then message 2 drops the footer when fewer than pageSize rows
	 * came back (e.g. 9 of 15), and message 6 adds it otherwise. An empty result only hides the
	 * loading view.
	 */
	public void showData() {
		postDataLoaded();
		loadingView.setVisibility(View.GONE);
		if (dataResult != null && dataResult.list != null
				&& dataResult.list.size() > 0) {
			listView.setTag(tabKey);
			canLoadMore = true;
			if (adapter == null) {
				onDataReady();
				if (dataResult.obj != null) {
					((Article) dataResult.obj).ishead = "true";
					dataResult.list.add(0, (Article) dataResult.obj);
				}
				adapter = new ItemAdapter(this, dataResult.list, partType);
				// Ads are requested for the new adapter at adPosTop and adPosBottom, and one
				// AdManager is reused across loads.
				if (adEnabled) {
					if (adManager == null) {
						adManager = new AdManager();
					}
					adManager.loadAdWithListener(activity, adPosTop,
							adPosBottom, adapter, adKey);
				}
				listView.setAdapter(adapter);
				// Stored under a per-tab key, so each tab keeps its own last-refresh time.
				PrefsUtil.saveUpdateTime("pull_update_time" + tabKey);
				if (dataResult.list.size() < pageSize) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(6);
				}
			} else {
				// When rows are appended, the head article is added only to a page-0 result, never
				// to later pages.
				if (pageIndex == 0) {
					if (dataResult.obj != null) {
						((Article) dataResult.obj).ishead = "true";
						dataResult.list.add(0, (Article) dataResult.obj);
					}
				}
				adapter.appendItems(dataResult.list);
				if (dataResult.list.size() < pageSize) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}
	}

	/**
	 * Queues a LoadingHideRunnable on the handler, so it runs after the messages already queued.
	 */
	public void postDataLoaded() {
		handler.post(new LoadingHideRunnable(this));
	}

	public View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Same steps as TabAnimationListener.onAnimationEnd without moving the indicator;
	 * TabClickListener uses it when useMoveAnim is off. onTabSwitched sees the old tab because
	 * currentTabView changes after it. A cached ListPage restores rows, page index and footer
	 * without a fetch; otherwise the tab is loaded.
	 */
	public void switchTab(View currentTab, View moveView) {
		onTabSwitched(currentTab, currentTabView, moveView);
		currentTabView = currentTab;
		tabKey = currentTab.getTag().toString().split("_")[0];
		listView.setTag(tabKey);
		ListPage page = (ListPage) tabCache.get(tabKey);
		if (page != null) {
			if (adapter == null) {
				adapter = new ItemAdapter(this, page.items, partType);
				listView.setAdapter(adapter);
			} else {
				adapter.items = page.items;
			}
			canLoadMore = true;
			pageIndex = page.pageIndex;
			if (adManager != null && adManager.clicked) {
				adapter.onAdDismiss();
			}
			// A pageCount of 0 removes the load-more footer; any other count adds it, once.
			if (page.pageCount == 0) {
				listView.removeFooterView(footerView);
			} else {
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
			}
			adapter.notifyDataSetChanged();
			loadingView.setVisibility(View.GONE);
			listView.setSelection(0);
		} else {
			loadTab(tabKey);
		}
	}

}
