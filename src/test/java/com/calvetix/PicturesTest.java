/*
 * Robolectric tests for the picture-set viewer, ImageDetailActivity, and the home screen's
 * gallery. tile() loads the first four picture sets, puts them in ShareApplication.historyList and
 * builds the intent that a grid tile would send. openTile() and shown() then wait until the viewer
 * has shown the wanted caption and hidden its loading view. The viewer's shared image loader is
 * static, so start() clears it before each test. cache() only works after a viewer has built the
 * loader again. The gallery helpers select an item, swipe, and click the arrow that then appears.
 */
package com.calvetix;

import static com.calvetix.AppTest.texts;
import static com.calvetix.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calvetix.ui.ArticleActivity;
import com.calvetix.ui.HomeActivity;
import com.calvetix.ui.ImageDetailActivity;
import com.ellavel.DrawableIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.article.ArticleDetailActivity;
import com.ellavel.fragment.HomeGalleryFragment;
import com.ellavel.model.Article;
import com.ellavel.model.PicArticle;
import com.ellavel.model.ArticleItem;
import com.ellavel.startup.ContentLoader;
import com.ellavel.startup.RemoteLoader;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.utils.Constants;
import com.utils.UrlConfig;
import com.utils.database.DatabaseHelper;
import com.utils.database.ImageCache;
import com.utils.database.ImageCacheParams;
import com.utils.database.PrefsUtil;

/** The picture set viewer and the home gallery. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	/**
	 * Toast text that a successful save shows, used by both download tests.
	 */
	static final String SAVED = "已保存到/download/image/下";

	@Before
	public void start() {
		// What InitActivity does first: prefs with the screen size.
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		// The screen height is stored before init runs again, the same way ListsTest does for the
		// width.
		PrefsUtil.saveInt(PrefsUtil.KEY_SCREEN_HEIGHT, 800);
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		// A new process: the viewer's shared loader is made again on this run's cache directory.
		ArticleDetailActivity.imageLoader = null;
	}

	/** Opens a set of the "meitu" list as its picture tile does (PicListFragment.openDetail). */
	static ImageDetailActivity openTile(int index) throws Exception {
		// The expected caption counts sets from 1, so index 0 waits for set 1, picture 1.
		return shown(Robolectric.buildActivity(ImageDetailActivity.class, tile(index, 0)).setup().get(), "美图第" + (index + 1) + "组 图1");
	}

	static Intent tile(int index, int image) throws Exception {
		// Fetches four sets of the meitu list with offset 0. The same list goes into historyList,
		// which the viewer uses to step to the next or previous set.
		List sets = RemoteLoader.loadPicList(UrlConfig.drawListUrl + "meitu&offset=0&count=4", "meitu", true).list;
		ShareApplication.historyList = sets;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
		// extra_image is the picture to show inside the set, and current_index is the set's
		// position in historyList.
		i.putExtra("extra_image", image);
		i.putExtra("current_index", index);
		i.putExtra("content", (PicArticle) sets.get(index));
		return i;
	}

	static ImageDetailActivity shown(ImageDetailActivity a, String title) throws Exception {
		// Both conditions must hold together, because the caption can change before the pictures
		// have finished loading.
		waitFor(() -> a.titleText.getText().toString().equals(title) && a.loadingView.getVisibility() == View.GONE);
		return a;
	}

	static ImageCache cache() {
		// Throws a NullPointerException if no viewer has built the loader since start() cleared
		// it.
		return ArticleDetailActivity.imageLoader.getImageCache();
	}

	static String pictureUrl(ArticleDetailActivity a) {
		// The cache is keyed by the main URL plus the current item's icon path.
		return UrlConfig.mainUrl + a.currentItem.icon;
	}

	static void dispatch(View v, int action, float x, long down, long at) {
		// The event time is the down time plus at, and y is half the view's height. The pager and
		// gallery take these timings as drags or taps.
		v.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x, v.getHeight() / 2f, 0));
	}

	static String toastAfter(Runnable r) throws Exception {
		// The reset stops an earlier toast from meeting the wait below.
		ShadowToast.reset();
		r.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tileOpensTheSetWithCaptionAndPicturesThroughTheCaches() throws Exception {
		ImageDetailActivity a = openTile(0);
		assertEquals("1/3", a.indexText.getText().toString());
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("美图第1组 图1", "第1张图片的说明")));
		assertEquals(3, a.pager.getAdapter().getCount());
		assertEquals(3, DatabaseHelper.getInstance().queryPage("listitempicitem", ArticleItem.class, "nid='501'", 0, 100).size());
		waitFor(() -> cache().getFromMemory(pictureUrl(a)) != null);
		assertNotNull(cache().readFromDisk(pictureUrl(a)));
		waitFor(() -> ((ImageView) a.pager.getChildAt(0).findViewById(ViewIds.imageView)).getDrawable() != null);
	}

	@Test
	public void swipeUpdatesTheCaptionAndTapTogglesTheBars() throws Exception {
		ImageDetailActivity a = openTile(0);
		long t = SystemClock.uptimeMillis();
		dispatch(a.pager, MotionEvent.ACTION_DOWN, 280, t, 0);
		for (int i = 1; i <= 5; i++) {
			// Moves left in five steps of 50 pixels every 10 ms, from 280 to 30: a 250 pixel fling
			// that pages forward.
			dispatch(a.pager, MotionEvent.ACTION_MOVE, 280 - 50 * i, t, 10 * i);
		}
		dispatch(a.pager, MotionEvent.ACTION_UP, 30, t, 60);
		assertEquals("2/3", a.indexText.getText().toString());
		assertEquals("美图第1组 图2", a.titleText.getText().toString());
		// Frames drawn while the pager settles.
		Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// Twenty frames, 50 ms apart, give the pager one second to settle, and drawing lets the
		// scroller advance.
		for (int i = 0; i < 20; i++) {
			idle(50);
			a.getWindow().getDecorView().draw(frame);
		}
		// One page's scroll is the pager's width plus its page margin, so this is the offset of
		// page index 1.
		assertEquals(a.pager.getWidth() + a.pager.getPageMargin(), a.pager.getScrollX());

		// A tap in place, with down and up at x 160 and 50 ms apart, toggles the bars. The first
		// tap hides them and the second shows them again. The idle covers the delayed toggle.
		for (int visibility : new int[] { View.INVISIBLE, View.VISIBLE }) {
			t = SystemClock.uptimeMillis();
			dispatch(a.pager, MotionEvent.ACTION_DOWN, 160, t, 0);
			dispatch(a.pager, MotionEvent.ACTION_UP, 160, t, 50);
			idle(1000);
			assertEquals(visibility, a.topBar.getVisibility());
			assertEquals(visibility, a.bottomBar.getVisibility());
		}
	}

	@Test
	public void nextAndPreviousStepThroughTheHistoryList() throws Exception {
		ImageDetailActivity a = openTile(0);
		// Set 0 is the first in historyList, so there is no previous set and a no-more-data toast
		// appears.
		assertEquals("无更多数据", toastAfter(a.findViewById(ViewIds.draw_previous)::performClick));
		a.findViewById(ViewIds.draw_next).performClick();
		shown(a, "美图第2组 图1");
		assertEquals("502", a.currentArticle.nid);
		// Stepping to another set starts at its first picture, so the counter reads 1 of 3 again.
		assertEquals("1/3", a.indexText.getText().toString());
		a.findViewById(ViewIds.draw_previous).performClick();
		shown(a, "美图第1组 图1");
	}

	static int favIcon(ImageDetailActivity a) {
		// Returns the resource id the fav button's drawable was made from, so the favourite and
		// non-favourite icons can be told apart.
		return shadowOf(a.favButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void favouriteTogglesTheRowTheIconAndTheToast() throws Exception {
		ImageDetailActivity a = openTile(1);
		assertEquals("收藏成功", toastAfter(a.findViewById(ViewIds.draw_fav)::performClick));
		assertEquals(DrawableIds.pic_faved_btn, favIcon(a));
		// A favourite is saved as a row in listitempicfa keyed by the set's nid. Index 1 is nid
		// 502.
		assertNotNull(DatabaseHelper.getInstance().queryLast("listitempicfa", PicArticle.class, "nid='502'"));
		ImageDetailActivity again = openTile(1);
		// A new viewer reads the favourite state from that table, so the icon is already the
		// favourite one.
		assertEquals(DrawableIds.pic_faved_btn, favIcon(again));
		assertEquals("已取消收藏", toastAfter(again.findViewById(ViewIds.draw_fav)::performClick));
		assertEquals(DrawableIds.pic_favorites_btn, favIcon(again));
		assertNull(DatabaseHelper.getInstance().queryLast("listitempicfa", PicArticle.class, "nid='502'"));
	}

	@Test
	public void downloadSavesTheShownPictureOrSaysItIsNotLoadedYet() throws Exception {
		ImageDetailActivity a = openTile(2);
		waitFor(() -> cache().getFromMemory(pictureUrl(a)) != null);
		assertEquals(SAVED, toastAfter(a.findViewById(ViewIds.draw_download)::performClick));
		// Picture 1 of set 503 is saved under /images as i503_1.jpg.
		assertTrue(Constants.getFile("/images/i503_1.jpg").length() > 0);
		// A folder where the file goes: the save fails and says so.
		Constants.getFile("/images/i503_1.jpg").delete();
		// A directory now sits at the file's path, so writing there fails and the failure toast is
		// expected.
		Constants.getFile("/images/i503_1.jpg").mkdir();
		assertEquals("保存失败", toastAfter(a.findViewById(ViewIds.draw_download)::performClick));
		a.showItem(2); // the third picture's page was never shown, so it is not loaded
		assertEquals("图片尚未加载完成", toastAfter(a.findViewById(ViewIds.draw_download)::performClick));
	}

	@Test
	public void shareOpensWeiboSharingWithTheTitleAndPicture() throws Exception {
		ImageDetailActivity a = openTile(0);
		a.findViewById(ViewIds.draw_forward).performClick();
		// Item 0 of the share dialog is the first share target.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(WeibofenxiangActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("sina", i.getStringExtra("sname"));
		assertEquals("美图第1组 图1", i.getStringExtra("title"));
		assertEquals("/images/i501_1.jpg", i.getStringExtra("shareURL"));
		// shortID is two spaces, the title, two spaces, then the caption.
		assertEquals("  美图第1组 图1  第1张图片的说明", i.getStringExtra("shortID"));
		// A list that a failed fetch left empty shares the blank text.
		a.findViewById(ViewIds.draw_forward).performClick();
		// articles is set to null while the dialog is open, so the share text loses both title and
		// caption, leaving only the spaces.
		ArticleDetailActivity.articles = null;
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("  ", shadowOf(a).getNextStartedActivity().getStringExtra("shortID"));
	}

	@Test
	public void aRequestedPictureIsCaptionedAndARecreatedViewerKeepsItsPages() throws Exception {
		// tile(0, 1) asks for the second picture, so the caption reads picture 2 and the counter
		// reads 2 of 3.
		ActivityController<ImageDetailActivity> c = Robolectric.buildActivity(ImageDetailActivity.class, tile(0, 1)).setup();
		shown(c.get(), "美图第1组 图2");
		assertEquals("2/3", c.get().indexText.getText().toString());
		// As after a rotation: the restored pages are made again and bound to the new pager.
		ImageDetailActivity a = shown(c.recreate().get(), "美图第1组 图2");
		// All three page views must be rebuilt. Each image view's viewPager field must point at
		// the new pager and not at the destroyed one.
		waitFor(() -> a.pager.getChildCount() == 3);
		for (int p = 0; p < 3; p++) {
			assertSame(a.pager, ReflectionHelpers.getField(a.pager.getChildAt(p).findViewById(ViewIds.imageView), "viewPager"));
		}
	}

	@Test
	public void cachesServeWhatWasLoadedBefore() throws Exception {
		ImageDetailActivity a = openTile(3);
		String url = pictureUrl(a);
		// The wait is on the disk copy rather than memory, because the next step throws memory
		// away.
		waitFor(() -> cache().readFromDisk(url) != null);
		// As after a restart: a new cache on the same directory has the picture on disk only, and
		// download saves it from there.
		ArticleDetailActivity.imageLoader.setImageCache(new ImageCache(a, new ImageCacheParams("bigimages")));
		// A fresh ImageCache on the bigimages directory starts with empty memory. The download
		// that follows can therefore only succeed from disk.
		assertNull(cache().getFromMemory(url));
		assertEquals(SAVED, toastAfter(a.findViewById(ViewIds.draw_download)::performClick));
		// A set's rows in listitempicitem are used before the network (the stand-in has no set 999).
		ArticleItem row = new ArticleItem();
		// No set 999 exists remotely, so a row found for it can only come from the table.
		row.nid = "999";
		row.title = "缓存的图";
		DatabaseHelper.getInstance().insertObject(row, "listitempicitem");
		assertEquals("缓存的图", ((ArticleItem) ContentLoader.loadPicItems(UrlConfig.drawContentUrl, "999", 0, 100).get(0)).title);
	}

	static HomeActivity home() throws Exception {
		HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The home screen is ready when the gallery holds 8 articles and its loading view is gone.
		waitFor(() -> gallery(h).getCount() == 8 && h.findViewById(ViewIds.loading).getVisibility() == View.GONE);
		return h;
	}

	static Gallery gallery(HomeActivity h) {
		return (Gallery) h.findViewById(ViewIds.top_Gallery);
	}

	/** Selects the item, swipes past it from x0 to x1 and clicks the arrow that shows. */
	static void arrow(HomeActivity h, int item, float x0, float x1, int arrow) throws Exception {
		// Syncing selectedPosition with the gallery first, then waiting for layout to finish,
		// stops the swipe from reaching a gallery that is still moving.
		HomeGalleryFragment f = (HomeGalleryFragment) h.getSupportFragmentManager().findFragmentById(ViewIds.home_content);
		waitFor(() -> f.selectedPosition == gallery(h).getSelectedItemPosition());
		gallery(h).setSelection(item);
		waitFor(() -> f.selectedPosition == item && !gallery(h).isLayoutRequested());
		long t = SystemClock.uptimeMillis();
		dispatch(gallery(h), MotionEvent.ACTION_DOWN, x0, t, 0);
		// The swipe takes 200 ms with a midpoint move. A right-to-left swipe past the last item
		// shows the right arrow, and the opposite swipe shows the left arrow.
		dispatch(gallery(h), MotionEvent.ACTION_MOVE, (x0 + x1) / 2, t, 100);
		dispatch(gallery(h), MotionEvent.ACTION_UP, x1, t, 200);
		assertEquals(View.VISIBLE, h.findViewById(arrow).getVisibility());
		h.findViewById(arrow).performClick();
	}

	static String firstTitle(HomeActivity h) {
		// Returns an empty string while the gallery is empty, so the waits can poll during a
		// reload without failing.
		return gallery(h).getCount() == 0 ? "" : ((Article) gallery(h).getItemAtPosition(0)).title;
	}

	@Test
	public void homeGalleryShowsPagesAndTheArrowsPage() throws Exception {
		HomeActivity h = home();
		assertTrue(texts(h.getWindow().getDecorView()).containsAll(
				List.of("要闻新闻第1条", "2026-12-02 08:01", "本报记者", "　　要闻频道的第1条新闻摘要。")));
		waitFor(() -> ((ImageView) gallery(h).getSelectedView().findViewById(ViewIds.home_item_image)).getDrawable() != null);
		// The home list has 8 articles, the same number the gallery shows.
		assertEquals(8, ContentLoader.loadHomeList(0, 100).list.size());
		// The right arrow on the last item loads the next page, which starts at article 7. A
		// second press on that page finds no more data.
		arrow(h, 7, 300, 100, ViewIds.right);
		waitFor(() -> firstTitle(h).equals("要闻新闻第7条"));
		ShadowToast.reset();
		arrow(h, 7, 300, 100, ViewIds.right);
		waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The left arrow on item 0 goes back to the page that starts at article 1.
		arrow(h, 0, 100, 300, ViewIds.left);
		waitFor(() -> firstTitle(h).equals("要闻新闻第1条"));
	}

	@Test
	public void homeItemsOpenTheReaderOrThePictureViewer() throws Exception {
		HomeActivity h = home();
		// Position 0 is an article and opens the reader. Position 6 holds a picture set and opens
		// the viewer, where next moves to set 2.
		gallery(h).performItemClick(null, 0, 0);
		Intent reader = shadowOf(h).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("101", ((Article) reader.getSerializableExtra("item")).nid);
		gallery(h).performItemClick(null, 6, 6);
		Intent viewer = shadowOf(h).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
		ImageDetailActivity a = shown(Robolectric.buildActivity(ImageDetailActivity.class, viewer).setup().get(), "美图第1组 图1");
		a.findViewById(ViewIds.draw_next).performClick();
		shown(a, "美图第2组 图1");
	}

	@Test
	public void backOnHomeAsksBeforeLeaving() throws Exception {
		HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The negative button comes first, because it must leave the activity open for the second
		// back press.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("退出", shadowOf(d).getTitle().toString());
			assertEquals("确定要退出吗?", shadowOf(d).getMessage().toString());
			d.getButton(button).performClick();
			idle(100);
			// Only the positive button finishes the activity.
			assertEquals(button == AlertDialog.BUTTON_POSITIVE, h.isFinishing());
		}
	}

	@Test
	public void aRecreatedHomeKeepsOneGalleryAndTheProcess() throws Exception {
		HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
		waitFor(() -> gallery(h).getCount() == 8);
		// After recreation the content container holds exactly one child, so the gallery fragment
		// was not added twice.
		assertEquals(1, ((ViewGroup) h.findViewById(ViewIds.home_content)).getChildCount());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	static void idle(long ms) {
		// Runs the main looper's tasks due within the next ms milliseconds, as a real clock would.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}
}
