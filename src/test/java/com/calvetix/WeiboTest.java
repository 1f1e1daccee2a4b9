/*
 * Robolectric tests that drive the Weibo screens (timeline tab, post detail, comment and repost,
 * image viewer, account binding, sharing) and check both their views and what they sent. Before
 * each test, appStart resets every one of the five services to unbound through the shared
 * DatabaseHelper, and a test binds a service only when it needs one. The helpers build the same
 * intents the app builds, start activities, read view texts and drain the main looper for toasts.
 * What reached the server is checked by reading the JSON state that the service at
 * dbms.service.example reports.
 */
package com.calvetix;

import static com.calvetix.AppTest.texts;
import static com.calvetix.AppTest.waitFor;
import static com.ellavel.ViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.calvetix.fragment.WeiboListFragment;
import com.calvetix.ui.MainActivity;
import com.ellavel.ResourceIds;
import com.ellavel.startup.ContentLoader;
import com.ellavel.weibo.*;
import com.utils.Constants;
import com.utils.database.*;

/** The Weibo tab, post detail, comment and repost, image viewer, accounts, sharing. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
	/**
	 * Set in appStart before each test and used by bind, so bind must not be called before
	 * appStart.
	 */
	DatabaseHelper db;

	/**
	 * Default rows are inserted only when getWeiboMap returns null, so rows left by an earlier
	 * test stay. The loop then unbinds every service, so each test starts with no account bound.
	 */
	@Before
	public void appStart() {
		// What BaseFragmentActivity does at start, for screens started directly; all unbound.
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		db = DatabaseHelper.getInstance();
		if (db.getWeiboMap() == null) {
			db.insertDefaultWeibo();
		}
		for (String s : "sina qq 163 sohu renren".split(" ")) {
			bind(s, false);
		}
	}

	/**
	 * Bound writes mark "true", token "wb_"+sname and the user name 新浪用户 for any service. Unbound
	 * writes "false", the string "null" and a single space, which is why the accounts test expects
	 * "新浪微博| ".
	 */
	void bind(String sname, boolean on) {
		db.updateWeiboMark(sname, "" + on, on ? "wb_" + sname : "null");
		db.updateWeiboUsername(sname, on ? "新浪用户" : " ");
	}

	/**
	 * Loads the timeline with the arguments 0 and 15 and returns entry i. An index past the loaded
	 * list throws rather than returning null.
	 */
	static StatusItem status(int i) throws Exception {
		return (StatusItem) ContentLoader.loadRssPage("https://api.weibo.com/2/statuses/user_timeline.json?source=YOUR_APP_KEY&uid=",
				"2319088281", 0, 15).list.get(i);
	}

	/** As WeiboListFragment.openWeiboInfo builds it. */
	static Intent infoIntent(StatusItem item) {
		// The key "weoboInfo" is spelled as the activity reads it. The timeline test reads the
		// same key back from the started intent.
		return new Intent().putExtra("weoboInfo", item).putExtra("sname", "sina");
	}

	/** As article.ShareDialogListener builds it. */
	static Intent shareIntent(String shortId) {
		// The tests pass an empty shortId, a null one, or literal link text, and each drives a
		// different path in the share screen.
		return new Intent().putExtra("sname", "sina").putExtra("shortID", shortId).putExtra("aid", "101")
				.putExtra("title", "要闻新闻第1条").putExtra("shareURL", "/images/a101.png");
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive calls walk the started
	 * activities in order. If nothing was started, i is null and getComponent throws.
	 */
	static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Joins the texts with "|", so ids showing "a" and "b" give "a|b". If the first text is empty
	 * the length check is still 0, and the next text gets no separator. A view that is not a
	 * TextView throws ClassCastException.
	 */
	static String text(View root, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			b.append(b.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
		}
		return b.toString();
	}

	static String text(Activity a, int... ids) {
		return text(a.getWindow().getDecorView(), ids);
	}

	/**
	 * Idling first lets posted toasts appear. The result is the latest toast, which may be left
	 * over from an earlier action.
	 */
	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static String res(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String get(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
	}

	static JSONArray state(String key) throws Exception {
		return new JSONObject(get("http://dbms.service.example/?action=stub.state")).getJSONArray(key);
	}

	/**
	 * optString yields "" when a post has no comment, so a comment of "" matches those posts.
	 */
	static List<JSONObject> posts(String action, String comment) throws Exception {
		JSONArray all = state("weibo_posts");
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (action.equals(p.getString("action")) && comment.equals(p.optString("comment"))) {
				out.add(p);
			}
		}
		return out;
	}

	@Test
	public void timelineTabShowsRowsPagesAndOpensAPost() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_part5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment's tag is the tab's view id written as a string.
		WeiboListFragment tab = (WeiboListFragment) main.getSupportFragmentManager().findFragmentByTag(R.id.main_part5 + "");
		// waitFor polls, because the page loads off the main thread.
		waitFor(() -> tab.adapter != null && tab.adapter.getCount() == 15);
		View row = tab.adapter.getView(3, null, tab.listView);
		assertEquals("资讯官方|官方微博第4条|转发来源|被转发的微博4|来自微博|4|1", text(row, wb_user_name, wb_text, wb_zf_username,
				wb_status, wb_source, wb_pinglun_count, wb_zhuanfa_count));
		assertTrue(text(row, wb_create_time).matches("2026-12-0\\d \\d\\d:\\d\\d"));

		// The thumbnail opens the larger picture in a popup.
		WeiboImageView pic = (WeiboImageView) tab.adapter.getView(2, null, tab.listView).findViewById(myimageview);
		assertEquals(View.VISIBLE, pic.getVisibility());
		pic.thumbImage.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ImageView big = (ImageView) ShadowDialog.getLatestDialog().findViewById(image);
		waitFor(() -> big.getDrawable() != null);

		// The footer loads the next page and the count grows from 15 to 17.
		tab.footerInfo.performClick();
		waitFor(() -> tab.adapter.getCount() == 17);
		assertEquals("官方微博第17条", ((StatusItem) tab.adapter.getItem(16)).getText());
		// The next page is empty: the list ends and the footer goes.
		tab.footerInfo.performClick();
		waitFor(() -> tab.listView.getFooterViewsCount() == 0);

		// List positions count header views, so the header count is added to reach the fourth row.
		tab.listView.performItemClick(row, tab.listView.getHeaderViewsCount() + 3, 3);
		assertEquals("3500004", ((StatusItem) next(main, WeiboInfoActivity.class).getSerializableExtra("weoboInfo")).getSid());
	}

	@Test
	public void detailShowsPostAndCommentsInPagesOf15() throws Exception {
		assertEquals("2", status(3).getRetweeted().getCommentCount());
		WeiboInfoActivity info = start(WeiboInfoActivity.class, infoIntent(status(0)));
		waitFor(() -> info.comments.size() == 15);
		assertTrue(texts(info.getWindow().getDecorView()).containsAll(List.of("资讯官方", "官方微博第1条", "来自微博")));
		View first = info.commentAdapter.getView(0, null, info.contentList);
		assertEquals("网友1|评论1", text(first, wb_commenter_name, wb_comment));
		assertTrue(text(first, wb_comment_time).startsWith("2026-12-02"));

		info.footerInfo.performClick();
		waitFor(() -> info.comments.size() == 17);
		assertEquals(0, info.contentList.getFooterViewsCount());

		// Refresh reloads the comments. After info.page reaches 2, the test sleeps and drains the
		// looper so the replaced list is in place before its size is checked.
		info.getWindow().getDecorView().findViewWithTag("refresh").performClick();
		waitFor(() -> info.page == 2);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, info.comments.size());
	}

	@Test
	public void commentAndRepostWhenBoundElseBind() throws Exception {
		bind("sina", true);
		WeiboInfoActivity info = start(WeiboInfoActivity.class, infoIntent(status(3)));
		info.findViewById(wb_pinglun).performClick();
		WeiboCommentActivity c = start(WeiboCommentActivity.class, next(info, WeiboCommentActivity.class));
		c.findViewById(wb_commit).performClick();
		assertEquals(res(ResourceIds.data_not_null), toast());
		// Over Weibo's 140 characters: the answer is toasted and the spinner goes.
		((TextView) c.findViewById(wb_pinglun_conmment)).setText("长".repeat(141));
		c.findViewById(wb_commit).performClick();
		waitFor(() -> "内容超出字数限制".equals(toast()) && c.findViewById(loading).getVisibility() == View.GONE);
		assertFalse(c.isFinishing());
		// nanoTime makes the text unique, so the posts filter finds only this run's entry even
		// though the service state accumulates across runs.
		String say = "评论" + System.nanoTime();
		((TextView) c.findViewById(wb_pinglun_conmment)).setText(say);
		((CheckBox) c.findViewById(wb_checkbox)).setChecked(true);
		c.findViewById(wb_commit).performClick();
		waitFor(() -> c.isFinishing() && posts("transmit", say).size() == 1);
		assertTrue(toast().endsWith("成功"));
		assertEquals("3500004", posts("comment", say).get(0).getString("sid"));

		info.findViewById(wb_zhuanfa).performClick();
		WeiboForwardActivity f = start(WeiboForwardActivity.class, next(info, WeiboForwardActivity.class));
		// The repost box is prefilled with "//@" plus the post text. The count is taken first
		// because the same text may already have been posted in an earlier run.
		String pre = text(f, wb_pinglun_conmment);
		assertEquals("//@官方微博第4条", pre);
		int before = posts("transmit", pre).size();
		f.findViewById(wb_commit).performClick();
		waitFor(() -> f.isFinishing());
		assertEquals("转发成功", toast());
		assertEquals(before + 1, posts("transmit", pre).size());

		bind("sina", false);
		info.findViewById(wb_pinglun).performClick();
		assertEquals("微博未绑定", toast());
		assertTrue(next(info, WeiboBangdingActivity.class).getStringExtra("m_mainurl")
				.matches("http://push\\.cms\\.newsapp\\.example/wb/bind_v2\\.php\\?.*&sname=sina"));
	}

	@Test
	public void imageViewerShowsAndSavesThePicture() throws Exception {
		// The third status is the one that carries a picture.
		WeiboInfoActivity info = start(WeiboInfoActivity.class, infoIntent(status(2)));
		info.contentImage.thumbImage.performClick();
		Intent it = next(info, WeiboShowImageActivity.class);
		String url = it.getStringExtra("path");
		assertEquals("http://www.newsapp.example/images/w3m.jpg", url);
		WeiboShowImageActivity v = start(WeiboShowImageActivity.class, it);
		ImageView img = (ImageView) v.findViewById(show_img);
		waitFor(() -> img.getDrawable() != null && img.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, v.findViewById(ProgressBar).getVisibility());
		// The viewer caches the middle-sized image under a bmiddle_ name before the save button is
		// used.
		assertTrue(Constants.fileExists("image/bmiddle_" + Constants.toCacheName(url)));
		v.findViewById(down_btn).performClick();
		// The latest toast is read directly, without idling, because waitFor keeps polling until
		// it matches.
		waitFor(() -> Constants.getFile(url).exists() && "已保存到/download/image/下".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountsBindThroughTheProxyPageAndUnbind() throws Exception {
		// The controller is kept so the screen can be paused and resumed later to reread the
		// bindings.
		ActivityController<WeiboGuanliActivity> gc = Robolectric.buildActivity(WeiboGuanliActivity.class).setup();
		WeiboGuanliActivity g = gc.get();
		assertEquals(5, g.adapter.getCount());
		assertEquals("搜狐微博", text(g.adapter.getView(3, null, g.listView), st_weibo_title));
		View sina = g.adapter.getView(0, null, g.listView);
		assertEquals("新浪微博| ", text(sina, st_weibo_title, st_weibo_title2));
		assertNotNull(sina.findViewById(st_weibo_image).getBackground());
		sina.findViewById(st_weibo_xuanze).performClick();
		Intent it = next(g, WeiboBangdingActivity.class);
		String page = it.getStringExtra("m_mainurl");
		assertTrue(page.startsWith("http://push.cms.example/wb/bind_v2.php?pid="));

		// Only create() is run, so the posted page load has not happened yet. The sleep then
		// proves the load waits for the main looper and does not start on another thread.
		WeiboBangdingActivity b = Robolectric.buildActivity(WeiboBangdingActivity.class, it).create().get();
		assertEquals(res(ResourceIds.weibo_bd_sina), text(b, wb_bangding_titletext));
		WebView web = (WebView) b.findViewById(wb_bangding_webview);
		// The page is loaded on the main thread, as a WebView asks: not before the main looper runs.
		Thread.sleep(300);
		assertNull(shadowOf(web).getLastLoadedUrl());
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertTrue(loaded.startsWith(page + "&date="));
		// The host follows the page's link to the callback address: hand it to the client.
		Matcher m = Pattern.compile("href=\"(http://weibo_binded/[^\"]*)\"").matcher(get(loaded.replace(" ", "%20")));
		assertTrue(m.find());
		// The link comes from HTML, so "&amp;" is unescaped. The shadow WebView does not follow
		// links, so the test calls onPageStarted itself.
		shadowOf(web).getWebViewClient().onPageStarted(web, m.group(1).replace("&amp;", "&"), null);
		assertEquals("file:///android_asset/bangdingsuccess.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("true", db.getWeiboInfo("sina").mark);
		waitFor(() -> b.isFinishing());
		assertEquals("绑定成功", toast());

		// Pausing and resuming the screen makes its adapter show the new binding.
		gc.pause().resume();
		sina = g.adapter.getView(0, null, g.listView);
		assertEquals("新浪用户", text(sina, st_weibo_title2));
		// Clicking the same control on a bound row unbinds it.
		sina.findViewById(st_weibo_xuanze).performClick();
		waitFor(() -> "false".equals(db.getWeiboInfo("sina").mark));
		assertEquals("解除绑定成功", toast());
		assertEquals(View.GONE, g.findViewById(vb_guanli_loading).getVisibility());
		assertEquals("false", ((Map) g.adapter.items.get(0)).get("mark"));
		assertTrue(state("unbound").toString().contains("\"sina\""));

		WeiboBangdingActivity q = start(WeiboBangdingActivity.class, new Intent().putExtra("m_mainurl", page).putExtra("sname", "qq"));
		WebView qweb = (WebView) q.findViewById(wb_bangding_webview);
		// The cancel callback finishes the bind screen without binding.
		shadowOf(qweb).getWebViewClient().onPageStarted(qweb, "http://weibo_bind_canceled", null);
		assertTrue(q.isFinishing());
	}

	@Test
	public void shareFetchesTheLinkCountsAndSends() throws Exception {
		bind("sina", true);
		WeibofenxiangActivity s = start(WeibofenxiangActivity.class, shareIntent(""));
		EditText box = (EditText) s.findViewById(wb_zhuanfa_conmment);
		waitFor(() -> box.getText().length() > 0);
		assertEquals("新浪微博  要闻新闻第1条  http://www.newsapp.example/s/101", box.getText().toString());
		assertEquals("分享到新浪微博|新浪用户", text(s, wb_share_title, wb_bind_text));
		String tip = res(ResourceIds.weibo_text_tip);
		// weiboLength counts in halves, with a wide character worth 2. With a length of 100, left
		// is (280-100)/2 = 90, and integer division drops a stray half.
		int left = (280 - WeibofenxiangActivity.weiboLength(box.getText().toString())) / 2;
		assertEquals(String.format(tip, left), text(s, zishu_textview));
		// Appending one wide character adds 2 halves, so left falls by exactly one.
		box.append("好");
		assertEquals(String.format(tip, left - 1), text(s, zishu_textview));
		s.findViewById(content_share).performClick();
		waitFor(() -> s.isFinishing());
		assertEquals(res(ResourceIds.share_success), toast());
		// The post is found by the final box text, which the app sends as its comment.
		JSONObject sent = posts("share", box.getText().toString()).get(0);
		assertEquals("sina", sent.getString("sname"));
		assertTrue(sent.getString("picurl").endsWith("/images/a101.png"));

		// Renren, opened with no link at all, links the article by the fetched one.
		bind("renren", true);
		// The second putExtra replaces sname, so this share goes to renren with a null shortID.
		WeibofenxiangActivity r = start(WeibofenxiangActivity.class, shareIntent(null).putExtra("sname", "renren"));
		EditText rbox = (EditText) r.findViewById(wb_zhuanfa_conmment);
		waitFor(() -> rbox.getText().length() > 0);
		r.findViewById(content_share).performClick();
		waitFor(() -> r.isFinishing());
		assertEquals("http://www.newsapp.example/s/101", posts("share", rbox.getText().toString()).get(0).getString("url"));
	}

	@Test
	public void typingOrPastingPastTheLimitKeeps140Characters() throws Exception {
		Intent sid = new Intent().putExtra("sid", "3500001").putExtra("sname", "sina");
		EditText[] boxes = { (EditText) start(WeiboCommentActivity.class, sid).findViewById(wb_pinglun_conmment),
				(EditText) start(WeiboForwardActivity.class, sid).findViewById(wb_pinglun_conmment),
				(EditText) start(WeibofenxiangActivity.class, shareIntent("短链")).findViewById(wb_zhuanfa_conmment) };
		// 139 wide characters are 278 halves and "ab" brings them to 280. Every later insert is
		// then refused, the text stays at full and the cursor stays at its end.
		String full = "长".repeat(139) + "ab";
		for (EditText box : boxes) {
			box.setText("长".repeat(139));
			box.setSelection(box.length());
			// Typed at the end up to 280 halves, then one wide character past them, then a paste.
			for (String typed : new String[] { "a", "b", "长", "长长长" }) {
				box.getText().insert(box.getSelectionStart(), typed);
			}
			assertEquals(full, box.getText().toString());
			assertEquals(full.length(), box.getSelectionStart());
		}
	}

	@Test
	public void shareOverTheLimitAndUnbound() throws Exception {
		bind("sina", true);
		// "新浪微博" + "a" + 136 wide characters: 281 halves, one past Weibo's 140.
		WeibofenxiangActivity s = start(WeibofenxiangActivity.class, shareIntent("a" + "长".repeat(136)));
		s.findViewById(content_share).performClick();
		assertEquals("字数不能超过140个字，请编辑后再进行分享", toast());
		assertFalse(s.isFinishing());
		assertEquals(View.GONE, s.findViewById(loading).getVisibility());

		bind("sina", false);
		((TextView) s.findViewById(wb_zhuanfa_conmment)).setText("短链");
		s.findViewById(content_share).performClick();
		assertTrue(next(s, WeiboBangdingActivity.class).getStringExtra("m_mainurl").contains("bind_v2.php?pid="));
	}

	@Test
	public void backClosesEachScreen() throws Exception {
		Intent sid = new Intent().putExtra("sid", "3500001").putExtra("sname", "sina");
		// Each row holds the screen class, its start intent and the id of its back control.
		Object[][] screens = { { WeiboInfoActivity.class, infoIntent(status(0)), wb_back },
				{ WeiboCommentActivity.class, sid, pinglun_fanhui }, { WeiboForwardActivity.class, sid, pinglun_fanhui },
				{ WeiboShowImageActivity.class, new Intent().putExtra("path", ""), back },
				{ WeiboGuanliActivity.class, new Intent(), common_title_left_btn },
				{ WeiboBangdingActivity.class, new Intent().putExtra("m_mainurl", "http://push.cms.example/wb/bind_v2.php?cid=3")
						.putExtra("sname", "sina"), wb_bangding_fanhui } };
		for (Object[] s : screens) {
			Activity a = start((Class<Activity>) s[0], (Intent) s[1]);
			a.findViewById((Integer) s[2]).performClick();
			assertTrue(a.getClass().getName(), a.isFinishing());
		}
		// The share screen's close control is found by its tag rather than by an id.
		Activity a = start(WeibofenxiangActivity.class, shareIntent("短链"));
		a.getWindow().getDecorView().findViewWithTag("myFinish").performClick();
		assertTrue(a.isFinishing());
	}
}
