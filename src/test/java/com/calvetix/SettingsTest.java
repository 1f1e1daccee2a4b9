/*
 * Walks the settings screen and each screen it opens: text size, feedback, version, favourites and
 * the cache clear. Screens are built from the intents that taps start, so each test follows the
 * same path a user takes from the main screen. find searches the view tree by visible text, and
 * state reads back what the stub service received. Static state is reset before every test,
 * because the database, the progress dialog and the feedback drafts live in statics.
 */
package com.calvetix;

import static com.calvetix.AppTest.texts;
import static com.calvetix.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetix.fragment.PartListFragment;
import com.calvetix.ui.ArticleActivity;
import com.calvetix.ui.FavoritesActivity;
import com.calvetix.ui.ImageDetailActivity;
import com.calvetix.ui.MainActivity;
import com.calvetix.ui.SettingActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.model.Article;
import com.ellavel.model.PicArticle;
import com.ellavel.setting.FeedBack;
import com.ellavel.setting.TextSize;
import com.ellavel.setting.Version;
import com.ellavel.weibo.WeiboGuanliActivity;
import com.utils.AppUtils;
import com.utils.Constants;
import com.utils.UrlConfig;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

/** Settings and the screens it opens: text size, feedback, version, favourites, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void init() {
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		// The database helper, progress dialog and drafts are static and outlive earlier tests.
		DatabaseHelper.getInstance().resetDatabase();
		// A dialog left over from an earlier test would otherwise still be in place when a screen
		// here starts.
		AppUtils.progressDialog = null;
		// Both drafts start at known values; the feedback test expects feedbackDraft back at this
		// value after a successful send.
		ShareApplication.feedbackDraft = "user_fb";
		ShareApplication.emailDraft = "user_email";
	}

	private static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	/** Starts the main screen, taps its settings button and builds the screen that starts. */
	private static SettingActivity settings() {
		MainActivity main = start(MainActivity.class);
		// The settings button is found by its label, so a change to that text breaks every test
		// that opens settings.
		find(main.getWindow().getDecorView(), "设置").performClick();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Taps a row of the settings screen and builds the screen it starts. */
	private static <T extends Activity> T open(SettingActivity s, int row, Class<T> c) {
		s.findViewById(row).performClick();
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static View find(View v, String text) {
		// Depth-first search that returns the first TextView whose whole text equals the given
		// text, or null if there is none.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Non-group views fail the instanceof check at once, so only ViewGroups are descended
		// into.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private static String state() throws Exception {
		// The \A delimiter makes next() return the whole response body, the stub service's record
		// of the last request.
		Scanner s = new Scanner(new URL("http://dbms.service.example/api/dbms2.php?action=stub.state").openStream(), "UTF-8");
		return s.useDelimiter("\\A").next();
	}

	@Test
	public void settingsRowsOpenTheirScreensAndBackCloses() throws Exception {
		// Size "b" is shown as "大" on the settings row.
		PrefsUtil.putString("set_text", "b");
		SettingActivity s = settings();
		assertEquals("大", ((TextView) s.findViewById(R.id.textsize)).getText().toString());
		// rows and screens are parallel arrays: tap i must start screens[i], and the two arrays
		// must stay the same length.
		int[] rows = { R.id.setting_suggest, R.id.setting_txt_size, R.id.setting_collect, R.id.setting_version, R.id.setting_cancel };
		Class[] screens = { FeedBack.class, TextSize.class, FavoritesActivity.class, Version.class, WeiboGuanliActivity.class };
		for (int i = 0; i < rows.length; i++) {
			s.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
		s.findViewById(R.id.set_back).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void textSizeStoresTheChoiceAndSwitchesIconsAndPreview() throws Exception {
		TextSize t = start(TextSize.class);
		// The buttons, stored values, highlight drawables and previews line up by index: big is
		// "b", middle "m", small "s".
		int[] buttons = { R.id.big, R.id.middle, R.id.samll };
		String[] values = { "b", "m", "s" };
		int[] on = { R.drawable.big_h, R.drawable.middle_h, R.drawable.small_h };
		int[] preview = { R.drawable.fontsize_large2x2, R.drawable.fontsize_middle2x, R.drawable.fontsize_small2x2 };
		for (int i = 0; i < 3; i++) {
			t.findViewById(buttons[i]).performClick();
			assertEquals(values[i], PrefsUtil.getString("set_text"));
			assertEquals(on[i], shadowOf(t.findViewById(buttons[i]).getBackground()).getCreatedFromResId());
			assertEquals(preview[i], shadowOf(t.findViewById(R.id.pic).getBackground()).getCreatedFromResId());
		}
		// The last choice made was "s", so a fresh settings screen shows "小".
		SettingActivity s = start(SettingActivity.class);
		assertEquals("小", ((TextView) s.findViewById(R.id.textsize)).getText().toString());
	}

	@Test
	public void feedbackIsSentAndTheDraftsCleared() throws Exception {
		FeedBack f = start(FeedBack.class);
		TextView counter = (TextView) f.findViewById(R.id.zishu_textView);
		// The counter starts at 140; the 14-character text "字号可以再大些 please" takes it to 129, down
		// by 11.
		assertEquals("140", counter.getText().toString());
		((EditText) f.findViewById(R.id.suggest_info)).setText("字号可以再大些 please");
		assertEquals("129", counter.getText().toString());
		((EditText) f.findViewById(R.id.qq_info)).setText("reader@example.com");
		f.findViewById(R.id.send).performClick();
		// Sending is asynchronous; the screen finishes and shows a toast once the stub has
		// answered, and state() confirms that the suggestion and email reached it unchanged.
		waitFor(() -> f.isFinishing());
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertEquals("user_fb", ShareApplication.feedbackDraft);
		assertTrue(state().contains("\"suggest\": \"字号可以再大些 please\", \"email\": \"reader@example.com\""));
	}

	@Test
	public void feedbackChecksTheInputAndKeepsDraftsOnBack() throws Exception {
		FeedBack f = start(FeedBack.class);
		f.findViewById(R.id.send).performClick();
		// Idling lets the posted toast for empty input appear before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(f.getString(R.string.data_not_null), ShadowToast.getTextOfLatestToast());
		EditText suggest = (EditText) f.findViewById(R.id.suggest_info);
		// 139 wide characters with the cursor at the end; inserting one more fills the 140 limit,
		// and the three-character paste after it is trimmed away entirely.
		suggest.setText("长".repeat(139));
		suggest.setSelection(suggest.length());
		// The 140th wide character stays; a paste past the limit is trimmed back to it.
		for (String typed : new String[] { "长", "长长长" }) {
			suggest.getText().insert(suggest.getSelectionStart(), typed);
		}
		assertEquals("长".repeat(140), suggest.getText().toString());
		suggest.setText("好");
		((EditText) f.findViewById(R.id.qq_info)).setText("not-an-email");
		f.findViewById(R.id.send).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(f.getString(R.string.regular_email_fail), ShadowToast.getTextOfLatestToast());
		String url = UrlConfig.suggestUrl;
		// Pointing the static suggestUrl at a missing path makes the request fail; the finally
		// block restores it because later tests share UrlConfig.
		UrlConfig.suggestUrl = url.replace("suggest", "nothing");
		try {
			((EditText) f.findViewById(R.id.qq_info)).setText("");
			f.findViewById(R.id.send).performClick();
			waitFor(() -> f.getString(R.string.send_failure).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			UrlConfig.suggestUrl = url;
		}
		assertFalse(f.isFinishing());
		f.findViewById(R.id.back).performClick();
		assertTrue(f.isFinishing());
		// Leaving with back keeps the draft: a new feedback screen shows "好" again, with the
		// counter at 139.
		FeedBack again = start(FeedBack.class);
		assertEquals("好", ((EditText) again.findViewById(R.id.suggest_info)).getText().toString());
		assertEquals("139", ((TextView) again.findViewById(R.id.zishu_textView)).getText().toString());
	}

	@Test
	public void versionShowsTheUidAndVersionName() throws Exception {
		PrefsUtil.putString("set_user", "880042");
		List<String> shown = texts(start(Version.class).getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("UID: 880042"));
		assertTrue(shown.toString(), shown.contains("版本号: 1.0"));
	}

	private static Article article(String nid, String title) {
		Article a = new Article();
		a.nid = nid;
		a.title = title;
		return a;
	}

	/**
	 * The icon path is built from the nid, the same way the picture rows store it.
	 */
	private static PicArticle picture(String nid, String title, String cid) {
		PicArticle a = new PicArticle();
		a.nid = nid;
		a.title = title;
		a.cid = cid;
		a.icon = "/images/" + nid + ".png";
		return a;
	}

	@Test
	public void favouritesListTheStoredItemsAndOpenThem() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance();
		// One article goes into listitemfa and two pictures into listitempicfa, told apart by cid
		// "meitu" and "video".
		db.insertObject(article("101", "收藏的文章"), "listitemfa");
		db.insertObject(picture("301", "收藏的图集", "meitu"), "listitempicfa");
		db.insertObject(picture("302", "收藏的视频", "video"), "listitempicfa");
		FavoritesActivity f = open(settings(), R.id.setting_collect, FavoritesActivity.class);
		View root = f.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("收藏的文章"));
		View row = find(root, "收藏的文章");
		// Climbs from the title text up to the row view that is a direct child of the ListView,
		// because performItemClick needs that row and its position.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent open = shadowOf(f).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
		// A tapped favourite article opens the reader with the stored article as the "item" extra.
		assertEquals("101", ((Article) open.getSerializableExtra("item")).nid);

		// The third tab lists only the video favourite and the second only the gallery; the
		// gallery tile is opened through its image_icon view, which starts ImageDetailActivity
		// with the item as "content".
		f.findViewById(R.id.main_part3).performClick();
		waitFor(() -> texts(root).contains("收藏的视频") && !texts(root).contains("收藏的图集"));
		f.findViewById(R.id.main_part2).performClick();
		waitFor(() -> texts(root).contains("收藏的图集"));
		View tile = find(root, "收藏的图集");
		while (tile.findViewById(R.id.image_icon) == null) {
			tile = (View) tile.getParent();
		}
		tile.findViewById(R.id.image_icon).performClick();
		open = shadowOf(f).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("301", ((PicArticle) open.getSerializableExtra("content")).nid);
	}

	@Test
	public void longPressDeletesAFavouriteArticle() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.insertObject(article("101", "第一篇"), "listitemfa");
		db.insertObject(article("102", "第二篇"), "listitemfa");
		FavoritesActivity f = open(settings(), R.id.setting_collect, FavoritesActivity.class);
		View root = f.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("第二篇"));
		// A long press returns true and asks for confirmation; confirming removes the row from
		// both the list and the table, leaving only 101.
		assertTrue(find(root, "第二篇").performLongClick());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(texts(root).contains("第二篇"));
		assertTrue(texts(root).contains("第一篇"));
		assertEquals(1, db.queryPage("listitemfa", Article.class, null, 0, 10).size());
		assertEquals("101", ((Article) db.queryPage("listitemfa", Article.class, null, 0, 10).get(0)).nid);
		// A part list of favourites takes the long press too, so the row does not also open.
		BaseListFragment part = PartListFragment.newInstance("AbsFavoritesActivitylistitemfa");
		f.getSupportFragmentManager().beginTransaction().replace(R.id.content, part).commit();
		waitFor(() -> part.listView != null && find(part.listView, "第一篇") != null);
		assertTrue(find(part.listView, "第一篇").performLongClick());
	}

	@Test
	public void databaseOpensAgainAfterClose() throws Exception {
		// Closing the helper does not leave getInstance broken: the next use opens the database
		// again, empty after the reset.
		DatabaseHelper.getInstance().close();
		assertEquals(0, DatabaseHelper.getInstance().count("listitemfa", null));
	}

	@Test
	public void emptyFavouritesSayNoRecord() throws Exception {
		open(settings(), R.id.setting_collect, FavoritesActivity.class);
		// With no stored favourites the screen only shows the no-record toast.
		waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.fav_norecord).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void clearCacheResetsTheDatabaseAndEmptiesTheCache() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance();
		// Tabs, a favourite and a cached html file are seeded so the clear can be checked against
		// each of them.
		db.loadPartList();
		db.insertObject(article("101", "收藏的文章"), "listitemfa");
		File html = new File(Constants.cachePath, "html/101.html");
		html.getParentFile().mkdirs();
		html.createNewFile();
		SettingActivity s = settings();
		s.findViewById(R.id.setting_clear).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the dialog runs the clear asynchronously; the toast marks the end, after
		// which favourites are gone and the html directory is removed while the cache root is
		// kept.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> s.getString(R.string.setting_cleanup).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, db.queryPage("listitemfa", Article.class, null, 0, 10).size());
		assertFalse(new File(Constants.cachePath, "html").exists());
		assertTrue(new File(Constants.cachePath).exists());
		// The tabs are not cache: the next start still shows the news tab's second-level bar.
		assertEquals("[要闻, 国内, 国际]", texts(ListsTest.tab(start(MainActivity.class), R.id.main_part1).secondItems).toString());
	}
}
