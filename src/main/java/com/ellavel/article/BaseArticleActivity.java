/*
 * Base screen that shows one article in a WebView and steps through the entries of
 * ShareApplication.itemList. onCreate reads the item and its index from the intent, then runs
 * initViews, bindListeners and loadArticle in that order, because each step needs the views or
 * listeners set by the one before it. loadArticle sets the favourite icon and share image from the
 * local database, then opens either a cached HTML file or a network fetch, and it restarts the
 * time recorder on every call. Toolbar clicks reach onArticle_MenuClick, which handles favourites,
 * previous and next paging past ad entries, sharing, the "isdate" flag and font size; subclasses
 * extend it through empty hook methods.
 */
package com.ellavel.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellavel.AttrIds;
import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.StringIds;
import com.ellavel.ViewIds;
import com.ellavel.ad.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeRecorder;
import com.ellavel.model.Article;
import com.ellavel.model.ShareInfo;
import com.ellavel.weibo.WeiboApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.AppUtils;
import com.utils.Constants;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 文章内容页面
 * 
 */
public abstract class BaseArticleActivity extends Activity {

	public Article currentItem = null;
	public WebView webView = null;
	public DatabaseHelper database = DatabaseHelper.getInstance();
	public ImageView favoriteButton = null;
	public ImageView dateButton = null;
	public FrameLayout titleContent = null;
	public LinearLayout bottomContent = null;
	public LinearLayout loadingLayout = null;
	public String shareTitle = "";
	public String shareContent = "";
	public String shareImage = null;
	public boolean bottomAnimEnabled = true;
	public boolean topAnimEnabled = true;
	/**
	 * Slides in from one full height of the view above its place (-1.0) to its place.
	 * topOutAnimation reverses this, and the bottom pair mirror both using +1.0 (below).
	 * initAnimations gives all four linear 500 ms timing.
	 */
	public TranslateAnimation topInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,

			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public TranslateAnimation bottomInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,

			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	public TranslateAnimation topOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,

			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
	public TranslateAnimation bottomOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,

			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
	public String partType;
	PopupWindow popupWindow = null;
	public Map params = new HashMap();
	public int currentIndex;
	public final GestureDetector gestureDetector = new GestureDetector(
			new DoubleTapToggleListener(this));

	/**
	 * Static, so it is shared by every instance; holdShiftKey sets it.
	 */
	static boolean shiftHeld = false;
	String salt = "YOUR_SALT";
	public AppTimeRecorder timeRecorder;
	public Date startTime;
	
	
	/**
	 * Scales the whole bitmap by newWidth/width and newHeight/height, so the result is about
	 * newWidth by newHeight. For example, 200x100 to 100x100 uses the factors 0.5 and 1.0. The two
	 * factors are independent, so the aspect ratio can change; true turns on filtering.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, double newWidth,
			double newHeight) {
		float height = origin.getHeight();
		float width = origin.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / width, ((float) newHeight)
				/ height);
		return Bitmap.createBitmap(origin, 0, 0, (int) width,
				(int) height, matrix, true);
	}

	/**
	 * Sends a single left-shift key-down to the WebView. Any failure is swallowed, which matters
	 * because holdShiftKey calls this as its fallback.
	 */
	public synchronized static void dispatchShiftKey(WebView webView) {
		try {
			KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT,
					0, 0);
			event.dispatch(webView);
		} catch (Exception e) {
			// Ignore
		}
	}

	/**
	 * WHERE clause for the current item. sqlEscapeString quotes the id, so nid 123 gives nid='123'
	 * and any embedded quotes are doubled. currentItem must be set.
	 */
	private String nidClause() {
		return "nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(currentItem.nid));
	}

	/**
	 * Appends System.currentTimeMillis() directly, with no separator; a null url yields the bare
	 * number.
	 */
	String appendTimestamp(String url) {
		if (url == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return url + System.currentTimeMillis();
		}
	}

	/**
	 * Marks shift as held, then calls WebView.emulateShiftHeld by reflection. Apps targeting
	 * Eclair or lower use the boolean overload, passed false; later ones use the no-argument form.
	 * If the method is absent or the call throws, it falls back to dispatchShiftKey. Both static
	 * methods lock the class, so their calls never overlap.
	 */
	public synchronized static void holdShiftKey(WebView webView) {
		try {
			shiftHeld = true;
			int targetVersion = webView.getContext().getApplicationInfo().targetSdkVersion;
			if (targetVersion <= Build.VERSION_CODES.ECLAIR) {
				Method method = WebView.class.getMethod("emulateShiftHeld",
						new Class[] { Boolean.TYPE });
				method.invoke(webView, false);
			} else {
				Method method = WebView.class.getMethod("emulateShiftHeld");
				method.invoke(webView);
			}
		} catch (Exception e) {
			dispatchShiftKey(webView);
		}
	}

	public void onPrepare() {
	}

	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	/**
	 * Consulted by onKeyDown. Returning false makes back do nothing, because the key is still
	 * consumed.
	 */
	public boolean isBackAllowed() {
		return true;
	}

	/**
	 * Hook called from initViews after the views and WebView settings are ready and before the ads
	 * are placed.
	 */
	public void onArticleShow() {
	}

	public void initAnimations() {
		topInAnimation.setInterpolator(new LinearInterpolator());
		bottomInAnimation.setInterpolator(new LinearInterpolator());
		topOutAnimation.setInterpolator(new LinearInterpolator());
		bottomOutAnimation.setInterpolator(new LinearInterpolator());
		topInAnimation.setDuration(500);
		bottomInAnimation.setDuration(500);
		topOutAnimation.setDuration(500);
		bottomOutAnimation.setDuration(500);
	}

	public TextView progressText;
	public ImageView smallTextButton = null;
	public ImageView bigTextButton = null;

	/**
	 * Must run after setContentView, since it looks up the views. bindListeners and loadArticle
	 * then rely on the favoriteButton, webView and dateButton set here.
	 */
	public void initViews() {
		this.loadingLayout = (LinearLayout) findViewById(ViewIds.loading);
		this.webView = (WebView) findViewById(ViewIds.article_webview);
		smallTextButton = (ImageView) this
				.findViewById(ViewIds.small_text_btn);
		bigTextButton = (ImageView) this.findViewById(ViewIds.big_text_btn);
		this.favoriteButton = (ImageView) this
				.findViewById(ViewIds.article_favorite_btn);
		this.dateButton = (ImageView) this
				.findViewById(ViewIds.article_date_btn);
		progressText = (TextView) this.findViewById(ViewIds.prog_text);

		webView.getSettings().setJavaScriptEnabled(true);
		// 开启 database storage API 功能
		webView.getSettings().setDatabaseEnabled(true);
		// 开启DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		// WebView database storage goes in a private app directory named "database" followed by
		// the package name.
		String cacheDirPath = getApplicationContext()
				.getDir(
						"database" + getApplicationContext().getPackageName(),
						Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(cacheDirPath);
		this.onArticleShow();
		new AdManager().showPopupAd(this, 2, 3, "");
		new AdManager().loadAdInto(this, 1, 4, this.findViewById(ViewIds.adcontent), "");

		// When "isdate" is true the page gets a black background and white progress text; when
		// false it is the reverse. The date button image follows the same flag.
		if (PrefsUtil.getBoolean("isdate")) {
			this.dateButton.setImageResource(DrawableIds.article_date_btn_h);
			this.webView.setBackgroundColor(getResources().getColor(AttrIds.black));
			this.progressText.setTextColor(getResources().getColor(AttrIds.white));
		} else {
			this.dateButton.setImageResource(DrawableIds.article_date_btn_n);
			this.webView.setBackgroundColor(getResources().getColor(AttrIds.white));
			this.progressText.setTextColor(getResources().getColor(AttrIds.black));
		}
	}

	public void bindListeners() {
		// Every toolbar button shares the one clickListener instance. favoriteButton and webView
		// must already be set by initViews, or these calls throw.
		this.favoriteButton.setOnClickListener(clickListener);
		this.findViewById(ViewIds.article_preve_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.article_next_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.article_share_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.article_date_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.big_text_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.small_text_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.article_more_btn).setOnClickListener(
				clickListener);
		this.findViewById(ViewIds.content_return).setOnClickListener(
				clickListener);
		this.webView.setOnTouchListener(new WebViewTouchListener(this));
		webView.setWebChromeClient(new ArticleChromeClient(this));
		webView.setWebViewClient(new ArticleWebViewClient(this));
	}

	public Handler loadHandler = new PageLoadHandler(this);

	/**
	 * Runs for every article shown, from onCreate and from paging. Each call resets startTime and
	 * replaces timeRecorder, so the time for the previous article must be recorded before it, as
	 * the paging code does.
	 */
	public void loadArticle() {
		// 更改收藏图标
		Object artilceFa = null;
		try {
			artilceFa = database.queryLast("listitemfa",
					Article.class, nidClause());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed query leaves the result null, so a database error shows the not-favourited
		// icon.
		if (null == artilceFa) {
			favoriteButton.setImageResource(DrawableIds.article_favorites_btn);
		} else {
			favoriteButton.setImageResource(DrawableIds.article_faved_btn);
		}

		// Nothing stores a share image in readitem, so the list picture is the default.
		shareImage = currentItem.icon;
		ShareInfo read = null;
		try {
			read = (ShareInfo) database.queryFirst(
					"readitem", ShareInfo.class,
					nidClause());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any readitem row overrides the default, even when its share_image is null.
		if (read != null) {
			shareImage = read.share_image;
		}
		try {
			// The result arrives later on weiboHandler, not here.
			WeiboApi.fetchByAid(currentItem.nid, weiboHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cached page path, e.g. nid 123 gives cacheDir + "html/123.html". It is opened with the
		// stored font size as "?fontsize=". The recorder source is "cache" or "net".
		File html = new File(Constants.cacheDir + "html/" + currentItem.nid + ".html");
		this.startTime = new Date();
		if (html.exists()) {
			timeRecorder = new AppTimeRecorder(startTime, "article",currentItem.nid,"cache");
			webView.loadUrl("file://" + html.getAbsolutePath() + "?fontsize=" + PrefsUtil.getString("set_text"));
		} else {
			timeRecorder = new AppTimeRecorder(startTime, "article",currentItem.nid,"net");
			// An empty "set_user" starts ContentFetchRunnable on a new thread; otherwise
			// loadHandler gets message 1.
			if ("".equals(PrefsUtil.getString("set_user"))) {
				new Thread(new ContentFetchRunnable(this)).start();
			} else {
				loadHandler.sendEmptyMessage(1);
			}

		}

	}

	public void onArticle_Click(View view) {
	}

	public Handler weiboHandler = new ShareHandler(this);
	View.OnClickListener clickListener = new MenuClickListener(this);

	/**
	 * Chooses the action by the id of the clicked view. Paths that finish normally end by calling
	 * the onArticle_Click hook; the early returns in paging and sharing skip it.
	 */
	public void onArticle_MenuClick(View view) {
		int id = view.getId();
		if (id == ViewIds.article_favorite_btn) {
			// 处理收藏信息
			Object favItem = null;
			try {
				favItem = database.queryLast(
						"listitemfa", Article.class,
						nidClause());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 未收藏
			if (null == favItem) {
				// Not stored yet, so the faved icon is shown and the item is copied into
				// listitemfa. A stored item is instead deleted by nid and the icon is reset.
				this.favoriteButton
						.setImageResource(DrawableIds.article_faved_btn);
				try {
					this.database.insertObject(currentItem,
							"listitemfa");
					AppUtils.showToastRes(ResourceIds.collect_success);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 已收藏
			if (null != favItem) {
				this.favoriteButton
						.setImageResource(DrawableIds.article_favorites_btn);
				this.database.deleteRows("listitemfa",
						"nid=?", new String[] { currentItem.nid });
				AppUtils.showToastRes(ResourceIds.cancel_collect);
			}
		} else if (id == ViewIds.article_preve_btn) {
			try {
				// At the first entry nothing is loaded. If that entry is an ad, the position moves
				// to entry 1 and currentItem is set to it without loading it.
				if (currentIndex ==0) {
					loadingLayout.setVisibility(View.GONE);
					AppUtils.showToastRes(ResourceIds.no_more_data);
					if (currentItem.isad!=null&&currentItem.isad.endsWith("true")) {
						currentIndex =1;
						currentItem = (Article) ShareApplication.itemList.get(currentIndex);
					}
					return;
				}
				// The time for the article being left is recorded before the index moves, since
				// loadArticle will reset startTime.
				timeRecorder.updateRecord(startTime, new Date(), currentItem.nid, "0");
				currentIndex--;
				if (currentIndex > -1) {
					loadingLayout.setVisibility(View.VISIBLE);
					currentItem = (Article) ShareApplication.itemList
							.get(currentIndex);
					// An ad entry is skipped by running the same click again, one call for each ad
					// in a row. For example, at index 3 with entry 2 an ad, the second call moves
					// to index 1 and loads that entry.
					if (currentItem.isad!=null&&currentItem.isad.endsWith("true")) {
						onArticle_MenuClick(view);
						return;
					}
				}
				loadArticle();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (id == ViewIds.article_next_btn) {
			// At the last entry this returns before any time is recorded or the index changes. If the
			// current item is an ad, the position is moved back by one.
			if (currentIndex == ShareApplication.itemList
					.size() - 1) {
				AppUtils.showToastRes(ResourceIds.no_more_data);
				if (currentItem.isad!=null&&currentItem.isad.endsWith("true")) {
					loadingLayout.setVisibility(View.GONE);
					currentIndex--;
					currentItem = (Article) ShareApplication.itemList.get(currentIndex);
				}
				return;
			}
			timeRecorder.updateRecord(startTime, new Date(), currentItem.nid, "0");
			currentIndex++;
			try {
				loadingLayout.setVisibility(View.VISIBLE);
				currentItem = (Article) ShareApplication.itemList
						.get(currentIndex);
				// Example: with a size of 5, at index 3, and entry 4 an ad, the index moves to 4.
				// The second call finds the last entry, moves back to 3 and returns, which leaves
				// entry 3 on screen without reloading it.
				if (currentItem.isad!=null&&currentItem.isad.endsWith("true")) {
					onArticle_MenuClick(view);
					return;
				}
				loadArticle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == ViewIds.article_share_btn) {
			// Sharing needs a network connection; the item chosen in the dialog is handled by
			// ShareDialogListener.
			if (!AppUtils.isNetworkConnected(this)) {
				AppUtils.showToastRes(ResourceIds.network_error);
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(
							StringIds.article_wb_list_name),
							new ShareDialogListener(this)).setNegativeButton("取消", null).show();

		} else if (id == ViewIds.article_date_btn) {
			// 处理夜间模式
			if (PrefsUtil.getBoolean("isdate")) {
				// Flips the stored flag and calls the page script: mc() when the flag turns off
				// and ms() when it turns on. The WebView background and progress text keep the
				// colours initViews chose until the screen is created again.
				dateButton.setImageResource(DrawableIds.article_date_btn_n);
				PrefsUtil.putBoolean("isdate", false);
				webView.loadUrl("javascript:mc()");
			} else {
				dateButton.setImageResource(DrawableIds.article_date_btn_h);
				webView.loadUrl("javascript:ms()");
				PrefsUtil.putBoolean("isdate", true);
			}
		} else if (id == ViewIds.big_text_btn) {
			// 大字体
			String set_text = PrefsUtil.getString("set_text");
			// Font steps are s, m and b. For a larger font, s goes to m, m goes to b, and anything
			// else, b or unset, goes to b. Leaving s resets the small button image, and reaching b
			// highlights the pressed button.
			if ("s".equals(set_text)) {
				this.webView.loadUrl("javascript:fontSize('m')");
				PrefsUtil.putString("set_text", "m");
				smallTextButton.setImageResource(DrawableIds.article_small_n);
			} else if ("m".equals(set_text)) {
				this.webView.loadUrl("javascript:fontSize('b')");
				PrefsUtil.putString("set_text", "b");
			} else {
				this.webView.loadUrl("javascript:fontSize('b')");
				PrefsUtil.putString("set_text", "b");
			}
			if ("b".equals(PrefsUtil.getString("set_text"))) {
				((ImageView) view)
						.setImageResource(DrawableIds.article_add_h);
			}

		} else if (id == ViewIds.small_text_btn) {
			// A smaller font mirrors this: m goes to s, b goes to m, and anything else goes to s.
			// Leaving b resets the big button image, and reaching s highlights the pressed button.
			String set_text = PrefsUtil.getString("set_text");
			// 小字体
			if ("m".equals(set_text)) {
				this.webView.loadUrl("javascript:fontSize('s')");
				PrefsUtil.putString("set_text", "s");
			} else if ("b".equals(set_text)) {
				this.webView.loadUrl("javascript:fontSize('m')");
				PrefsUtil.putString("set_text", "m");
				bigTextButton.setImageResource(DrawableIds.article_add_n);
			} else {
				this.webView.loadUrl("javascript:fontSize('s')");
				PrefsUtil.putString("set_text", "s");
			}
			if ("s".equals(PrefsUtil.getString("set_text"))) {
				((ImageView) view)
						.setImageResource(DrawableIds.article_small_h);
			}
		} else if (id == ViewIds.content_return) {
			this.finish();
		}
		this.onArticle_Click(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Preferences are set up first because initViews and loadArticle read them later in this
		// method.
		PrefsUtil.init(this);
		DatabaseHelper.getInstance();
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.article);
		// The WXAPI instance is created and registered with the app id taken from resources.
		String id = getResources().getString(ResourceIds.wx_app_id);
		wxApi = WXAPIFactory.createWXAPI(this, id, false);
		wxApi.registerApp(id);
		Intent intent = this.getIntent();
		currentItem = (Article) intent
				.getSerializableExtra("item");
		currentIndex = intent.getIntExtra("current_index", 0);
		// When no caller supplied a list, a one-entry list holding this item makes the default
		// index 0 point at it.
		if (ShareApplication.itemList == null) {
			ShareApplication.itemList = new ArrayList<Article>();
			ShareApplication.itemList.add(currentItem);
		}

		partType = intent.getStringExtra("parttype");
		this.titleContent = (FrameLayout) findViewById(ViewIds.article_title_content);
		this.bottomContent = (LinearLayout) findViewById(ViewIds.article_botton_content);
		// 执行扩展步骤
		this.initViews();
		bindListeners();
		this.loadArticle();
		// Exposes ArticleRef to page scripts under the name "loadhtml".
		webView.addJavascriptInterface(new ArticleRef(this), "loadhtml");
		this.initAnimations();
	}

	final void loadInBackground() {
		new ImageLoadThread(this).start();
	}

	public void addMenuItems(Menu menu) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Build.VERSION.SDK is a string, so it is parsed here. The copy item (id 1) is added only
		// below Ice Cream Sandwich and the refresh item (id 2) is always added; addMenuItems then
		// lets subclasses add more.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			menu.add(1, 1, 0, getResources().getString(ResourceIds.menu_article_copy)).setOnMenuItemClickListener(
					new CopyMenuListener(this));
		}
		menu.add(1, 2, 0, getResources().getString(ResourceIds.menu_article_reflash))
				.setOnMenuItemClickListener(new ClearCacheMenuListener(this));
		addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	IWXAPI wxApi;

	Handler uiHandler = new ShareResultHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.isBackAllowed())
			{
                finish();
            }
			retValue = true;
			break;
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Records with the flag "0" here and "1" in onPause. timeRecorder exists because onCreate
		// has already run loadArticle.
		timeRecorder.updateRecord(startTime, new Date(), currentItem.nid, "0");
	}

	@Override
	protected void onPause() {

		super.onPause();
		timeRecorder.updateRecord(startTime, new Date(), currentItem.nid, "1");
	}
}
