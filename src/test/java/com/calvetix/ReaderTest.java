/*
 * These tests drive the article reader, its comment screens and its share paths under Robolectric,
 * starting each screen from an intent the way a list row does. The helpers seed the preferences
 * and ShareApplication.itemList before building ArticleActivity, so the activity reads a known uid
 * and article list when it is created. Assertions read the web view's last loaded URL, the latest
 * toast and the drawable resource ids of buttons, idling the main looper first so that posted work
 * has run. PrefsUtil, ShareApplication and the DatabaseHelper singleton are static and shared,
 * which is why each opening path initialises the preferences again before writing to them.
 */
package com.calvetix;

import static com.calvetix.AppTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.*;

import com.calvetix.ui.*;
import com.ellavel.DrawableIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.article.ArticleRef;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.model.Article;
import com.ellavel.weibo.WeiboGuanliActivity;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.utils.Constants;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

/** The article reader, its comments and sharing, opened as a list row opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * Article URL prefix: the nid is appended directly, followed by "&fontsize=" and then
	 * ShareApplication.userParams.
	 */
	static final String PAGE = "http://www.newsapp.example/article.php?nid=";

	/**
	 * Builds a list article in the "yaowen" column whose title number is the nid minus 100, so
	 * art("101") is titled with 1; a nid that is not numeric makes parseInt throw
	 * NumberFormatException.
	 */
	static Article art(String nid) {
		Article a = new Article();
		a.nid = nid;
		a.cid = "yaowen";
		a.title = "要闻新闻第" + (Integer.parseInt(nid) - 100) + "条";
		a.icon = "/images/a" + nid + ".png";
		// Runs only once nid, cid, title and icon are all set.
		a.buildMark();
		return a;
	}

	/**
	 * A list ad row: only isad is set and there is no nid, so these tests can only pass if
	 * prev/next step over it rather than loading it.
	 */
	static Article ad() {
		Article a = new Article();
		a.isad = "true";
		return a;
	}

	/**
	 * Throws NullPointerException if the activity has no view with that id.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Opens the reader as ArticleListFragment.openArticle does, after the start registered a uid. */
	static ArticleActivity open(String uid, int index, Article... rows) {
		// PrefsUtil is initialised before any write; an empty uid leaves the reader to register
		// the device itself, as the first test checks.
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		PrefsUtil.putString("set_user", uid);
		// The list is copied into a new ArrayList, so the reader gets a resizable list that does
		// not write through to the varargs array; index must lie within rows or the extra lookup
		// throws.
		ShareApplication.itemList = new ArrayList<Article>(Arrays.asList(rows));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
				.putExtra("current_index", index).putExtra("item", rows[index]);
		// setup() takes the activity through create, start and resume, so the first page load has
		// already been requested when this returns.
		return Robolectric.buildActivity(ArticleActivity.class, i).setup().get();
	}

	static ArticleActivity one() {
		return open("880001", 0, art("101"));
	}

	static String url(ArticleActivity a) {
		// The reader posts its loadUrl calls, so the looper is idled before reading; the result is
		// null while nothing has been loaded.
		ShadowLooper.idleMainLooper();
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	static String toast() {
		ShadowLooper.idleMainLooper();
		// Idling first lets a toast posted by the last click show up before it is read.
		return ShadowToast.getTextOfLatestToast();
	}

	static int icon(Activity a, int id) {
		// Returns the resource id the ImageView's drawable was created from, which the tests
		// compare with DrawableIds constants.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static java.util.List<String> shown(Activity a) {
		return AppTest.texts(a.getWindow().getDecorView());
	}

	static Intent started(Activity from, Class<?> type) {
		// Takes the intent off the started-activity queue, so a second call sees the next one; if
		// nothing was started, i is null and the getComponent call throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	static ArticleCommentsActivity comments(Intent i) {
		return Robolectric.buildActivity(ArticleCommentsActivity.class, i).setup().get();
	}

	@Test
	public void openRegistersTheDeviceFirstThenLoadsThePage() throws Exception {
		// With an empty uid the page can only load after registration, so waitFor polls until a
		// URL appears; after that the stored uid is "88" followed by digits and the URL carries
		// that uid inside userParams.
		ArticleActivity a = open("", 0, art("101"));
		waitFor(() -> url(a) != null);
		assertTrue(PrefsUtil.getString("set_user").matches("88\\d+"));
		assertEquals(PAGE + "101&fontsize=" + ShareApplication.userParams, url(a));
		assertTrue(ShareApplication.userParams.startsWith("&uid=" + PrefsUtil.getString("set_user") + "&e="));
	}

	@Test
	public void prevNextSkipAdsAndStopAtTheEnds() {
		// The list is 101, ad, 102, 103 and the reader opens at index 2 (102); prev skips the ad
		// to reach 101, and prev again at index 0 gives the no-more-data toast.
		ArticleActivity a = open("880001", 2, art("101"), ad(), art("102"), art("103"));
		assertTrue(url(a).startsWith(PAGE + "102&"));
		click(a, R.id.article_preve_btn);
		assertTrue(url(a).startsWith(PAGE + "101&"));
		click(a, R.id.article_preve_btn);
		assertEquals("无更多数据", toast());
		// From 101, next skips the ad at index 1 and lands on 102, then 103.
		click(a, R.id.article_next_btn);
		assertTrue(url(a).startsWith(PAGE + "102&"));
		click(a, R.id.article_next_btn);
		assertTrue(url(a).startsWith(PAGE + "103&"));
		// Resetting the toasts keeps the end-of-list assertion from passing on the toast left over
		// from the first end.
		ShadowToast.reset();
		click(a, R.id.article_next_btn);
		assertEquals("无更多数据", toast());

		// With no head article the list ad is entry 0: stepping back onto it ends on the first
		// article with the loading overlay hidden.
		ArticleActivity b = open("880001", 1, ad(), art("101"), art("102"));
		// Finishing the page hides the loading overlay, so the later GONE checks show that
		// stepping onto the ad does not bring the overlay back.
		shadowOf(b.webView).getWebViewClient().onPageFinished(b.webView, url(b));
		url(b);
		assertEquals(View.GONE, b.loadingLayout.getVisibility());
		ShadowToast.reset();
		click(b, R.id.article_preve_btn);
		assertEquals("无更多数据", toast());
		assertEquals(View.GONE, b.loadingLayout.getVisibility());
		// So does stepping on onto a list ad that is the last entry, and the shown article stays current.
		ArticleActivity c = open("880001", 1, art("101"), art("102"), ad());
		shadowOf(c.webView).getWebViewClient().onPageFinished(c.webView, url(c));
		click(c, R.id.article_next_btn);
		assertEquals(View.GONE, c.loadingLayout.getVisibility());
		assertEquals("102", c.currentItem.nid);
	}

	@Test
	public void textSizeAndNightMode() {
		// set_text is stored before the reader opens, so the first URL carries fontsize=m.
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		PrefsUtil.putString("set_text", "m");
		ArticleActivity a = one();
		assertTrue(url(a).startsWith(PAGE + "101&fontsize=m&"));
		// The big button changes the size through a JavaScript call instead of reloading the page,
		// and highlights its own icon.
		a.bigTextButton.performClick();
		assertEquals("javascript:fontSize('b')", url(a));
		assertEquals(DrawableIds.article_add_h, icon(a, R.id.big_text_btn));
		// Two clicks of the small button end at 's': the small icon is highlighted, the big one
		// goes back to normal and the choice is saved in set_text.
		a.smallTextButton.performClick();
		a.smallTextButton.performClick();
		assertEquals("javascript:fontSize('s')", url(a));
		assertEquals(DrawableIds.article_small_h, icon(a, R.id.small_text_btn));
		assertEquals(DrawableIds.article_add_n, icon(a, R.id.big_text_btn));
		assertEquals("s", PrefsUtil.getString("set_text"));

		// The date button switches night mode through ms() and stores isdate = true; a reader
		// opened afterwards reads that flag, so it starts with the highlighted icon and a black
		// web view background.
		a.dateButton.performClick();
		assertEquals("javascript:ms()", url(a));
		assertTrue(PrefsUtil.getBoolean("isdate"));
		ArticleActivity night = one();
		assertEquals(DrawableIds.article_date_btn_h, icon(night, R.id.article_date_btn));
		assertEquals(Color.BLACK, shadowOf(night.webView).getBackgroundColor());
		// A second click calls mc(), clears the flag and restores the normal icon.
		a.dateButton.performClick();
		assertEquals("javascript:mc()", url(a));
		assertFalse(PrefsUtil.getBoolean("isdate"));
		assertEquals(DrawableIds.article_date_btn_n, icon(a, R.id.article_date_btn));
	}

	@Test
	public void starAddsAndRemovesTheFavourite() throws Exception {
		// The star inserts the article into the listitemfa table keyed by nid and shows the filled
		// icon; a second click deletes that row, so queryLast then finds nothing.
		ArticleActivity a = one();
		a.favoriteButton.performClick();
		assertEquals("收藏成功", toast());
		assertEquals(DrawableIds.article_faved_btn, icon(a, R.id.article_favorite_btn));
		Article fav = (Article) DatabaseHelper.getInstance().queryLast("listitemfa", Article.class, "nid='101'");
		assertEquals("要闻新闻第1条", fav.title);
		a.favoriteButton.performClick();
		assertEquals("已取消收藏", toast());
		assertEquals(DrawableIds.article_favorites_btn, icon(a, R.id.article_favorite_btn));
		assertNull(DatabaseHelper.getInstance().queryLast("listitemfa", Article.class, "nid='101'"));
	}

	@Test
	public void pageCacheAndMenuRefresh() throws Exception {
		ArticleActivity a = one();
		String page = url(a);
		// onLoadResource records the page's image URL so that it can be cached with the page.
		WebViewClient client = shadowOf(a.webView).getWebViewClient();
		String img = "http://www.newsapp.example/images/p101.jpg";
		client.onLoadResource(a.webView, img);
		// When the page finishes, the reader asks it through JavaScript to pass its HTML back to
		// the "loadhtml" interface.
		client.onPageFinished(a.webView, page);
		assertTrue(url(a).startsWith("javascript:window.loadhtml.showHTML("));
		String html;
		// The test fetches the same page itself and hands it to showHTML, which stands in for the
		// page calling back.
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		assertTrue(html.contains("function ms()") && html.contains("src=\"/images/p101.jpg\""));
		((ArticleRef) shadowOf(a.webView).getJavascriptInterface("loadhtml")).showHTML(html);
		File cached = new File(Constants.cacheDir + "html/101.html");
		String image = Constants.cacheDir + "image/" + Constants.toCacheName(img);
		assertTrue(new String(Files.readAllBytes(cached.toPath()), "UTF-8").contains("src=\"file://" + image + "\""));
		waitFor(() -> new File(image).exists());

		ArticleActivity again = one();
		// Reopening the same article loads the cached file instead of the network page; its query
		// ends in an empty fontsize value.
		assertEquals("file://" + cached.getAbsolutePath() + "?fontsize=", url(again));
		shadowOf(again.webView).getWebViewClient().onPageFinished(again.webView, url(again));
		// The cached page still gets the mode call when it finishes; here it is mc(), the same
		// call the night-mode test uses to switch night mode off.
		assertEquals("javascript:mc()", url(again));
		RoboMenu menu = new RoboMenu(again);
		again.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.findItem(2)).click();
		assertFalse(cached.exists());
		assertTrue(url(again).startsWith(PAGE + "101&"));
	}

	@Test
	public void picturePopup() throws Exception {
		ArticleActivity a = one();
		// The received title becomes the caption, so it must arrive before the image link is
		// clicked.
		shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, "图片说明");
		// An image link is handled by the reader itself (the override returns true) and opens a
		// popup; the big image loads asynchronously.
		assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, "http://www.newsapp.example/images/p101.jpg"));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ImageView image = (ImageView) popup.getContentView().findViewById(R.id.articl_big_image);
		waitFor(() -> image.getDrawable() != null);
		assertEquals("图片说明", ((TextView) popup.getContentView().findViewById(R.id.image_info)).getText().toString());
		// Tapping anywhere on the popup's content dismisses it.
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void commentListWithCountOrNoCommentsToast() throws Exception {
		ArticleActivity a = one();
		click(a, R.id.article_comments_btn);
		// The comments button starts ArticleCommentsActivity; the count "(2)" and the first
		// comment's author, text and time come back asynchronously.
		ArticleCommentsActivity c = comments(started(a, ArticleCommentsActivity.class));
		waitFor(() -> shown(c).contains("(2)"));
		assertTrue(shown(c).containsAll(Arrays.asList("读者甲", "写得很好", "2026-12-01 10:00")));

		ShadowToast.reset();
		// Article 102 has no comments: the screen shows a toast and sets the count to "(0)".
		ArticleCommentsActivity none = comments(new Intent().putExtra("id", "102"));
		waitFor(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("(0)", none.commentCount.getText().toString());
		// The first screen, reloaded after the second opened, still asks for its own article.
		c.commentCount.setText("");
		((BaseListFragment) c.getSupportFragmentManager().findFragmentById(R.id.content)).loadTab("101");
		waitFor(() -> shown(c).contains("(2)"));
	}

	@Test
	public void writeComment() throws Exception {
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		ArticleCommentsActivity list = comments(new Intent().putExtra("id", "103"));
		// The comment image on the list screen starts CommentActivity for the same article.
		list.commentImage.performClick();
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, started(list, CommentActivity.class)).setup().get();
		EditText input = (EditText) c.findViewById(R.id.comment_article);
		// Sending with empty input gives the empty-content toast and sends nothing.
		click(c, R.id.send_btn);
		assertEquals("内容不能为空", toast());

		input.setText("ab中");
		// The counter shows how many of the 140 allowed units are left; "ab中" takes it down by 2,
		// not by 3.
		assertEquals("138", ((TextView) c.findViewById(R.id.zishu_textView)).getText().toString());
		click(c, R.id.send_btn);
		// With no weibo account bound, sending opens the account management screen instead of
		// posting.
		started(c, WeiboGuanliActivity.class);

		DatabaseHelper db = DatabaseHelper.getInstance();
		// Seeds the default accounts, then marks the "sina" one as bound with a user name, after
		// which sending goes through.
		db.insertDefaultWeibo();
		db.updateWeiboMark("sina", "true", "wb_sina_880001");
		db.updateWeiboUsername("sina", "新浪用户");
		input.setText("第一条评论");
		click(c, R.id.send_btn);
		// A successful send finishes the screen and shows the success toast; a new list screen
		// then shows count (1) with the bound user name and the text.
		waitFor(c::isFinishing);
		assertEquals("发送成功", toast());
		ArticleCommentsActivity after = comments(new Intent().putExtra("id", "103"));
		waitFor(() -> shown(after).containsAll(Arrays.asList("(1)", "新浪用户", "第一条评论")));
	}

	@Test
	public void shareToWeChatOrWeibo() throws Exception {
		ArticleActivity a = one();
		// The share text waits for the short link ending in /s/101, which arrives asynchronously
		// after the reader opens.
		waitFor(() -> a.shareContent.endsWith("/s/101"));
		click(a, R.id.article_share_btn);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Item 0 of the share dialog is the WeChat share; without that app's package installed it
		// only shows the not-installed toast.
		assertEquals("微信", dialog.getItems()[0].toString());
		dialog.clickOnItem(0);
		assertEquals("尚未安装“微信”，无法使用此功能。", toast());

		// Once the package is registered with the package manager, the same item starts an
		// activity in that package whose extras rebuild into a SendMessageToWX request carrying
		// the short link, the title and a thumbnail.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(a.getPackageManager()).installPackage(weChat);
		click(a, R.id.article_share_btn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		WXMediaMessage msg = new SendMessageToWX.Req(sent.getExtras()).message;
		assertEquals("http://www.newsapp.example/s/101", ((WXWebpageObject) msg.mediaObject).webpageUrl);
		assertEquals("要闻新闻第1条", msg.title);
		assertNotNull(msg.thumbData);
		// The loading overlay shown while the share is prepared is hidden again once the message
		// has gone out.
		assertEquals(View.GONE, a.loadingLayout.getVisibility());

		click(a, R.id.article_share_btn);
		// Item 1 starts the weibo share screen; shortID is two spaces, the title, a space and the
		// short link, and shareURL is the article's icon path.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent i = started(a, WeibofenxiangActivity.class);
		assertEquals("sina", i.getStringExtra("sname"));
		assertEquals("  要闻新闻第1条 http://www.newsapp.example/s/101", i.getStringExtra("shortID"));
		assertEquals("101", i.getStringExtra("aid"));
		assertEquals("要闻新闻第1条", i.getStringExtra("title"));
		assertEquals("/images/a101.png", i.getStringExtra("shareURL"));
	}

	@Test
	public void backCloses() {
		ArticleActivity a = one();
		// The back key is consumed (onKeyDown returns true) and finishes the reader; the return
		// button does the same.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(a.isFinishing());
		ArticleActivity r = one();
		click(r, R.id.content_return);
		assertTrue(r.isFinishing());
	}

	@Test
	public void sharingNeedsANetwork() {
		ArticleActivity a = one();
		// Every network the connectivity manager reports is marked disconnected, so sharing stops
		// at the network-error toast and no share dialog is built.
		for (NetworkInfo n : ((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		click(a, R.id.article_share_btn);
		assertEquals("网络错误，请检查网络连接", toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
