/*
 * Shows a picture album one image per page. The article arrives through the intent, refreshArticle
 * starts a LoadThread, and DetailHandler hides the loading overlay and builds the pager when it
 * receives code 1. showItem fills the index, title and caption from the static articles list and
 * stores position for downloading and sharing. Next and previous walk ShareApplication.historyList
 * and reload through refreshArticle, which also restarts the time tracking that onPause and
 * onDestroy write out. The image loader and item list are static, so every instance in the process
 * shares them.
 */
package com.ellavel.article;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.StringIds;
import com.ellavel.DimenIds;
import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.ellavel.apptime.AppTimeRecorder;
import com.ellavel.model.PicArticle;
import com.ellavel.model.ArticleItem;
import com.ellavel.startup.ContentLoader;
import com.ellavel.view.ImageDetailViewPager;
import com.ellavel.zoom.PageSelectListener;
import com.utils.AppUtils;
import com.utils.Constants;
import com.utils.UrlConfig;
import com.utils.database.DatabaseHelper;
import com.utils.database.ImageCache;
import com.utils.database.ImageCacheParams;
import com.utils.database.ImageWorker;
import com.utils.database.ImageWorkerAdapter;
import com.utils.database.ImageLoader;
import com.utils.database.ImageResizer;
import com.utils.database.PrefsUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 图集文章浏览页面抽象实现
 */
public abstract class ArticleDetailActivity extends
		FragmentActivity implements OnClickListener,
		PageSelectListener
{
	/**
	 * 图集内图片列表
	 */
	public static List articles = null;
	/**
	 * Static adapter shared by all instances; initPager installs it on the image loader and takes
	 * the page count from it.
	 */
	public static ImageWorkerAdapter imageAdapter = new IconAdapter();
	/**
	 * Created in onCreate only while still null and reused by later instances, so its size comes
	 * from the first screen seen.
	 */
	public static ImageResizer imageLoader;
	/**
	 * Index of the page last passed to showItem; the share and download code read the item at this
	 * index.
	 */
	public int position;

	/**
	 * 加载失败时的进度条和提示文字
	 */
	ProgressBar progressBar;
	TextView loadingText;

	public DatabaseHelper database = DatabaseHelper.getInstance();
	public ImageDetailViewPager pager;
	public View loadingView = null;
	public SlidingDrawer slidingDrawer;
	public View topBar = null;
	public View bottomBar = null;
	public ImageView showDesButton;
	/**
	 * Position of currentArticle in ShareApplication.historyList, read from the current_index
	 * extra; next and previous keep it within 0 to size-1.
	 */
	public int articleIndex = 0;

	public TextView indexText;
	/**
	 * 滑块内收藏，上一张，下一张按钮
	 */
	public ImageView favButton, nextButton, prevButton;
	/**
	 * 滑块内标题，内容
	 */
	public TextView titleText, contentText;

	/**
	 * 是否切换底部和顶部工具条
	 */
	public boolean bottomAnimEnabled = true;
	/**
	 * When false, toggleBars leaves the top bar as it is; bottomAnimEnabled does the same for the
	 * bottom bar.
	 */
	public boolean topAnimEnabled = true;

	public View toolbar;
	public ArticleDetailActivity detailActivity;

	public PicArticle currentArticle;
	public ArticleItem currentItem;
	public ArticlePagerAdapter pagerAdapter;

	OnClickListener clickListener = new ButtonClickListener(this);

	private Date startTime;
	private AppTimeRecorder timeRecorder;

	/**
	 * Activities are created on the UI thread, so this handler runs DetailHandler's view changes
	 * there.
	 */
	Handler handler = new DetailHandler(this);

	public Vibrator vibrator;// 震动

	@Override
	public void onDestroy()
	{
		// Records the span from startTime to now with flag 0; refreshArticle sets timeRecorder and
		// startTime during onCreate.
		timeRecorder.updateRecord(startTime, new Date(),
				currentArticle.nid, "0");
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// Same record with flag 1 on every pause; only refreshArticle resets startTime, so a
		// resumed page keeps its earlier start.
		timeRecorder.updateRecord(startTime, new Date(),
				currentArticle.nid, "1");
		super.onPause();
	}

	public List fetchList(String nid) throws IllegalAccessException,
			InstantiationException, JSONException
	{
		// Fetches the album's items for nid from drawContentUrl with the fixed arguments 0 and
		// 100; parse and reflection errors reach the caller.
		return ContentLoader.loadPicItems(UrlConfig.drawContentUrl,
				nid, 0, 100);
	}

	@Override
	public void showItem(int position)
	{
		try
		{
			// Until the list is loaded, only position is stored. For example, position 0 of 12
			// items shows 1/12.
			if (articles != null)
			{
				indexText.setText((position + 1) + "/" + articles.size());
				currentItem = (ArticleItem) articles.get(position);
				// A missing caption, or the literal text "null", shows a single space; the title
				// below follows the same rule.
				if (currentItem.des != null
						&& !currentItem.des.equals("null"))
				{
					contentText.setText(currentItem.des);
				}
				else
				{
					contentText.setText(" ");
				}

				if (currentItem.title != null
						&& !currentItem.title.equals("null"))
				{
					titleText.setText(currentItem.title);
				}
				else
				{
					titleText.setText(" ");
				}
			}
			this.position = position;
		}
		catch (Exception e)
		{
			// Any error, such as a position past the list end, is printed and ignored, and
			// position then keeps its old value.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.draw_detail_pager);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		initViews();
		detailActivity = this;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Longest screen side is passed to ImageLoader; for example, 1080 by 1920 gives 1920.
		int longest = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels
				: metrics.widthPixels;

		if (imageLoader == null)
		{
			imageLoader = new ImageLoader(this, longest);
			// Large images go in the cache named bigimages.
			ImageCacheParams cacheParams = new ImageCacheParams("bigimages");
			imageLoader.setImageCache(ImageCache.getInstance(this, cacheParams));
			imageLoader.setExitTasksEarly(false);
		}

		// Hook that runs once views, loading and the image loader are ready; it is empty here.
		afterInit();
	}

	/**
	 * 初始化控件并加载当前文章
	 */
	public void initViews()
	{
		// The intent must carry a PicArticle under content; without one, the cid check below
		// throws NullPointerException.
		currentArticle = (PicArticle) getIntent().getSerializableExtra(
				"content");
		articleIndex = getIntent().getIntExtra("current_index", 0);
		titleText = (TextView) findViewById(ViewIds.draw_title);
		nextButton = (ImageView) findViewById(ViewIds.draw_next);
		prevButton = (ImageView) findViewById(ViewIds.draw_previous);
		contentText = (TextView) findViewById(ViewIds.draw_content);
		slidingDrawer = (SlidingDrawer) findViewById(ViewIds.slidingdrawer);
		loadingView = findViewById(ViewIds.loading);
		topBar = findViewById(ViewIds.top_bar);
		bottomBar = findViewById(ViewIds.bottom_bar);
		showDesButton = (ImageView) findViewById(ViewIds.show_des);
		indexText = (TextView) findViewById(ViewIds.item_index);
		toolbar = findViewById(ViewIds.draw_toolbar);
		favButton = (ImageView) findViewById(ViewIds.draw_fav);
		// Without a cid, next and previous are disabled and shown with their n images.
		if (currentArticle.cid == null
				|| "".equals(currentArticle.cid))
		{
			nextButton.setEnabled(false);
			nextButton.setImageResource(DrawableIds.article_next_btn_n);
			prevButton.setEnabled(false);
			prevButton.setImageResource(DrawableIds.article_prev_btn_n);
		}

		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		slidingDrawer
				.setOnDrawerCloseListener(new DrawerCloseListener(this));
		// Drawer sizing and loading setup come before refreshArticle, because DetailHandler later
		// uses loadingText and progressBar from initLoading.
		resizeDrawer();
		initLoading();

		findViewById(ViewIds.back_btn).setOnClickListener(
				clickListener);
		findViewById(ViewIds.draw_download).setOnClickListener(
				clickListener);
		findViewById(ViewIds.draw_forward).setOnClickListener(
				clickListener);
		findViewById(ViewIds.draw_next).setOnClickListener(
				clickListener);
		findViewById(ViewIds.draw_previous).setOnClickListener(
				clickListener);
		findViewById(ViewIds.draw_fav).setOnClickListener(
				clickListener);
		findViewById(ViewIds.draw_fav).setOnClickListener(
				clickListener);
		refreshArticle();
	}

	public void resizeDrawer()
	{
		// Height is one fifth of PrefsUtil.scale(screenHeight); for example, a scaled 1000 gives
		// 200.
		slidingDrawer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, PrefsUtil.scale(PrefsUtil.screenHeight) / 5));
	}

	public void initLoading()
	{
		loadingText = (TextView) findViewById(ViewIds.loading_text);
		progressBar = (ProgressBar) findViewById(ViewIds.processbar);
		// Tapping the loading text retries; DetailHandler shows the retry text after a failure.
		loadingText.setOnClickListener(new RetryClickListener(this));
		loadingView.setOnTouchListener(new ConsumeTouchListener(this));
	}

	/**
	 * 初始化并填充图集内图片列表
	 */
	public void initPager()
	{
		// Marks the album read by its n_mark before the pages are built.
		ContentLoader.markRead(currentArticle.n_mark);
		imageLoader.setAdapter(imageAdapter);
		// Page count is the static adapter's size at this moment.
		pagerAdapter = new ArticlePagerAdapter(this, getSupportFragmentManager(),
				imageLoader.getAdapter().getSize());
		pager = (ImageDetailViewPager) findViewById(ViewIds.pager);
		pager.setOnViewListener(new BarToggleCallback(this));
		pager.setAdapter(pagerAdapter);
		pager.setPageMargin((int) getResources().getDimension(
				DimenIds.image_detail_pager_margin));
		// extra_image picks the start page; the default -1 keeps the pager's own current item.
		int extra = getIntent().getIntExtra("extra_image", -1);
		if (extra != -1)
		{
			pager.setCurrentItem(extra);
		}
		// Fills the index, title and caption for the opening page.
		showItem(pager.getCurrentItem());
	}

	/**
	 * 判断网络连接情况和数据缓存并加载数据
	 */
	public void refreshArticle()
	{

		Object favArticle = null;
		try
		{
			// Single quotes in nid are doubled so the value stays one SQL string literal; a query
			// error leaves favArticle null, so the button shows not favourited.
			favArticle = database.queryLast(
					"listitempicfa",
					PicArticle.class, "nid='" + String.valueOf(currentArticle.nid).replace("'", "''")
							+ "'");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (favArticle == null)
		{
			// 未被收藏
			favButton.setImageResource(DrawableIds.pic_favorites_btn);
		}
		else
		{
			// 已被收藏
			favButton.setImageResource(DrawableIds.pic_faved_btn);
		}

		// Loading runs off the UI thread; startTime and timeRecorder are set right after the
		// thread starts.
		new LoadThread(this).start();

		// 记录打开文章页面的时间
		startTime = new Date();
		// Tags the record net or cache by connectivity at this moment.
		if (AppUtils.isNetworkConnected(this))
		{
			timeRecorder = new AppTimeRecorder(startTime, "article",
					currentArticle.nid, "net");
		}
		else
		{
			timeRecorder = new AppTimeRecorder(startTime, "article",
					currentArticle.nid, "cache");
		}
	}

	@Override
	public void onClick(View view)
	{

	}

	public void afterInit()
	{

	}

	public ImageWorker getImageLoader()
	{
		return imageLoader;
	}

	// 图片查看器上部和下部按钮条显示隐藏
	public void toggleBars()
	{
		// Vibrates for 30 ms on every toggle, which needs the VIBRATE permission.
		vibrator.vibrate(30);
		// Top bar visibility alone decides whether both bars are shown or hidden.
		if (topBar.getVisibility() == View.INVISIBLE)
		{
			if (bottomAnimEnabled)
			{
				// Y offsets are fractions of the bar's own height: moving from 1.0 to 0 slides the
				// bottom bar up into place over 500 ms.
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				anim.setDuration(500);
				bottomBar.setAnimation(anim);
				bottomBar.setVisibility(View.VISIBLE);
			}

			if (topAnimEnabled)
			{
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				anim.setDuration(500);
				topBar.setAnimation(anim);
				// Only the top bar's show animation brings the drawer back, once it ends.
				anim.setAnimationListener(new PanelAnimationListener(this));

				topBar.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (bottomAnimEnabled)
			{
				// The drawer is hidden at once, before the bars slide out by their own height.
				slidingDrawer.setVisibility(View.GONE);
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				anim.setDuration(500);
				bottomBar.setAnimation(anim);
				bottomBar.setVisibility(View.INVISIBLE);
			}

			if (topAnimEnabled)
			{
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				anim.setDuration(500);
				topBar.setAnimation(anim);
				topBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 按钮点击处理
	 */
	public void but_click(View v)
	{
		if (v.getId() == ViewIds.back_btn)
		{
			finish();

		}
		else if (v.getId() == ViewIds.draw_download)
		{
			if (currentItem != null)
			{
				// Looks up the bitmap keyed by mainUrl plus icon, first in memory and then on
				// disk; a miss in both shows the load toast instead of saving.
				Bitmap bitmap = imageLoader.imageCache
						.getFromMemory(UrlConfig.mainUrl
								+ currentItem.icon);
				if (bitmap == null)
				{
					bitmap = imageLoader
							.getImageCache()
							.readFromDisk(UrlConfig.mainUrl
									+ currentItem.icon);
				}
				if (bitmap == null)
				{
					AppUtils.showToastRes(ResourceIds.draw_load_toast);
				}
				else
				{
					AppUtils.showProgressRes(this, ResourceIds.draw_load_down);
					Constants.saveBitmap(bitmap, currentItem.icon);

				}
			}
		}
		else if (v.getId() == ViewIds.draw_forward)
		{
			if (AppUtils.isNetworkConnected(this) == false)
			{
				AppUtils.showToastRes(ResourceIds.network_error);
				return;
			}
			// The share dialog needs the item list loaded; the chosen row goes to
			// PictureShareDialogListener.
			if (articles != null && articles.get(position) != null)
			{
				new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(ResourceIds.share_ways))
						.setItems(getResources().getStringArray(StringIds.wb_list_name), new PictureShareDialogListener(this))
						.setNegativeButton(
								getResources().getString(ResourceIds.cancel), null)
						.show();
			}
		}
		else if (v.getId() == ViewIds.draw_next)
		{
			// At the last history entry, for example index 4 of 5, a toast is shown instead of
			// moving on.
			if (articleIndex == ShareApplication.historyList
					.size() - 1)
			{
				AppUtils.showToastRes(ResourceIds.no_more_data);
			}
			else
			{
				articleIndex++;
				try
				{
					// The overlay is shown again, and refreshArticle restarts loading and timing
					// for the new article.
					loadingView.setVisibility(View.VISIBLE);
					currentArticle = (PicArticle) ShareApplication.historyList
							.get(articleIndex);
					refreshArticle();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		}
		else if (v.getId() == ViewIds.draw_previous)
		{
			try
			{
				// Index 0 has no previous entry, so the no-more toast is shown.
				if (articleIndex == 0)
				{
					AppUtils.showToastRes(ResourceIds.no_more_data);
				}
				else
				{
					articleIndex--;
					if (articleIndex >= 0)
					{
						loadingView.setVisibility(View.VISIBLE);
						currentArticle = (PicArticle) ShareApplication.historyList
								.get(articleIndex);
					}
					refreshArticle();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		else if (v.getId() == ViewIds.draw_fav)
		{

			Object favArticle = null;
			try
			{
				// Same quoted nid lookup as refreshArticle; a found row means the article is
				// already a favourite.
				favArticle = database.queryLast(
						"listitempicfa",
						PicArticle.class, "nid='"
								+ String.valueOf(currentArticle.nid).replace("'", "''") + "'");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (favArticle == null)
			{
				// Not yet a favourite: the icon switches first, then the article is inserted into
				// listitempicfa.
				favButton.setImageResource(DrawableIds.pic_faved_btn);
				try
				{
					database.insertObject(currentArticle,
							"listitempicfa");
					AppUtils.showToastRes(ResourceIds.collect_success);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (favArticle != null)
			{
				favButton
						.setImageResource(DrawableIds.pic_favorites_btn);
				// Already a favourite: the row is removed by nid through a bound parameter, so no
				// quoting is needed.
				database.deleteRows(
						"listitempicfa", "nid=?",
						new String[]
						{ currentArticle.nid });
				AppUtils.showToastRes(ResourceIds.cancel_collect);

			}

		}

	}

}
