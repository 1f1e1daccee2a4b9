/*
 * Robolectric tests for the main screen's tabbed lists: the tabs, the sub-category switches,
 * paging through the footer, pull to refresh, opening rows and tiles, the list header ad and the
 * network-error and empty-page toasts. Most tests begin with start(), which prepares prefs and the
 * database, builds MainActivity and waits until the first tab has filled its list. The helpers
 * then lay out the window, find the tab fragments by tag and click rows, tiles or sub-tabs. Static
 * state shared across the run, such as UrlConfig.listUrl, is put back in finally blocks so that
 * later tests see the normal list address.
 */
package com.calvetix;

import static com.calvetix.AppTest.texts;
import static com.calvetix.AppTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.calvetix.fragment.ArticleListFragment;
import com.calvetix.fragment.WeiboListFragment;
import com.calvetix.ui.*;
import com.ellavel.app.ShareApplication;
import com.ellavel.fragment.BaseListFragment;
import com.ellavel.fragment.ItemAdapter;
import com.ellavel.model.*;
import com.ellavel.startup.ContentLoader;
import com.utils.UrlConfig;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

/** The main screen's lists. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/** As InitActivity's first run leaves it (DatabaseHelper outlives app data: reset), marks read, then tab 1. */
	static MainActivity start(String... read) throws Exception {
		// init runs once to give PrefsUtil the application, the width is saved, and then init runs
		// again with that width already stored.
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		PrefsUtil.saveInt(PrefsUtil.KEY_SCREEN_WIDTH, 480);
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		// Each test starts from an empty database with the part list loaded again, so rows and
		// read marks from earlier tests do not leak in.
		DatabaseHelper.getInstance().resetDatabase();
		DatabaseHelper.getInstance().loadPartList();
		// Marks are written before the activity is built, so the first list binds its rows with
		// those articles already read.
		for (String mark : read) {
			ContentLoader.markRead(mark);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Loading is asynchronous, so the activity is returned only once the second headline of
		// the first tab can be found on screen.
		waitFor(() -> shown(main, "要闻新闻第2条"));
		return main;
	}

	static boolean shown(MainActivity main, String text) {
		View root = main.getWindow().getDecorView();
		// Each size is OR-ed with its EXACTLY mode, which forces a 480 by 1600 layout. Without
		// this a Robolectric window is never measured, and texts() would not see rows that the
		// list has not built yet.
		root.measure(480 | View.MeasureSpec.EXACTLY, 1600 | View.MeasureSpec.EXACTLY);
		root.layout(0, 0, 480, 1600);
		// True only when some text under the decor view equals text exactly; a partial match does
		// not count.
		return texts(root).contains(text);
	}

	static void click(MainActivity main, int id) {
		// Throws a NullPointerException if the id is not in the current layout.
		main.findViewById(id).performClick();
	}

	static BaseListFragment tab(MainActivity main, int id) {
		// The main screen tags each tab fragment with its button id as a string, so this returns
		// null for a tab that has not been opened yet.
		return (BaseListFragment) main.getSupportFragmentManager().findFragmentByTag(id + "");
	}

	static int color(int id) {
		// Lets the tests compare a TextView's current colour with a colour resource.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	/** The shown child of the view whose texts hold text. */
	static View child(View view, String text) {
		// Only direct children are searched, in order, and the first one that holds the text wins.
		// For a ListView this means only rows that are currently built.
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (texts(group.getChildAt(i)).contains(text)) {
				return group.getChildAt(i);
			}
		}
		throw new AssertionError("no " + text);
	}

	static void clickRow(ListView list, String text) {
		View row = child(list, text);
		// Adapter position is the first visible position plus the row's index among children. For
		// example, the third built row with first visible position 0 gives 2. The same number is
		// passed as the id.
		int pos = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.performItemClick(row, pos, pos);
	}

	static void tapTile(ListView list, String title) {
		// The outer lookup finds the grid row holding the title, and the inner one finds the tile
		// within that row. The click goes to the tile's image, since that is the view that opens a
		// set.
		child(child(list, title), title).findViewById(R.id.image_icon).performClick();
	}

	@Test
	public void fiveTabsShowTheirListsAndAnAddedTabIsShownAgain() throws Exception {
		MainActivity main = start();
		BaseListFragment news = tab(main, R.id.main_part1);
		click(main, R.id.main_part2);
		waitFor(() -> shown(main, "视频新闻第2条"));
		// The first tab is kept and hidden rather than removed, so switching back can reuse the
		// same fragment.
		assertTrue(news.isHidden());
		click(main, R.id.main_part3);
		waitFor(() -> shown(main, "美图第2组"));
		click(main, R.id.main_part4);
		waitFor(() -> shown(main, "专栏新闻第2条"));
		assertTrue(shown(main, "评论"));
		click(main, R.id.main_part5);
		// The fifth tab's content is never waited for, so the looper is run until idle to let the
		// fragment transaction commit.
		shadowOf(main.getMainLooper()).idle();
		assertTrue(tab(main, R.id.main_part5) instanceof WeiboListFragment);
		assertTrue(tab(main, R.id.main_part5).isVisible());
		click(main, R.id.main_part1);
		waitFor(() -> shown(main, "要闻新闻第2条"));
		// assertSame shows that the first tab's fragment instance survived the other four tabs.
		assertSame(news, tab(main, R.id.main_part1));
		assertFalse(news.isHidden());
	}

	@Test
	public void aConfigurationChangeRecreatesTheMainScreenAndKeepsTheProcess() throws Exception {
		start();
		// Builds a second MainActivity and recreates it the way a configuration change would. The
		// check shows that its list comes back and that Process was not told to kill the app.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		waitFor(() -> shown(main, "要闻新闻第2条"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void homeScreenTabsOpenTheirOwnTab() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Only tabs 2 and 5 are tried. Each one's intent is replayed into a fresh MainActivity,
		// which must show that tab and never create tab 1.
		for (int id : new int[] { R.id.main_part2, R.id.main_part5 }) {
			home.findViewById(id).performClick();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			shadowOf(main.getMainLooper()).idle();
			assertTrue(tab(main, id).isVisible());
			assertNull(tab(main, R.id.main_part1));
		}
	}

	@Test
	public void articleListShowsHeadRowsReadTitlesAndRestoresEachSecondTab() throws Exception {
		MainActivity main = start("103_yaowen");
		BaseListFragment f = tab(main, R.id.main_part1);
		// The sub-tabs are the three children of secondItems, in the order they are listed.
		assertEquals("[要闻, 国内, 国际]", texts(f.secondItems).toString());
		// The first row is drawn with the head layout, which has a head_image. Later rows use the
		// normal item layout.
		assertNotNull(child(f.listView, "要闻新闻第1条").findViewById(R.id.head_image));
		View row = child(f.listView, "要闻新闻第2条");
		assertTrue(texts(row).contains("要闻频道的第2条新闻摘要。"));
		assertTrue(texts(row).contains("2026-12-03 08:02"));
		waitFor(() -> ((ImageView) child(f.listView, "要闻新闻第2条").findViewById(R.id.newsHead)).getDrawable() != null);
		// The second article was marked read in start, so its title uses the black colour, while
		// unread article 3 keeps the list_des colour.
		assertEquals(color(R.color.black), ((TextView) row.findViewById(R.id.item_title)).getCurrentTextColor());
		assertEquals(color(R.color.list_des), ((TextView) child(f.listView, "要闻新闻第3条").findViewById(R.id.item_title)).getCurrentTextColor());
		// The adapter's item list is saved so that it can be checked for sameness after a round
		// trip to another sub-tab.
		Object page = f.adapter.items;
		TextView yaowen = (TextView) f.secondItems.getChildAt(0), guonei = (TextView) f.secondItems.getChildAt(1);
		guonei.performClick();
		waitFor(() -> shown(main, "国内新闻第2条"));
		assertFalse(shown(main, "要闻新闻第2条"));
		// The chosen sub-tab is red and the others white, which shows that the highlight moves
		// with the click.
		assertEquals(color(R.color.red), guonei.getCurrentTextColor());
		assertEquals(color(R.color.white), yaowen.getCurrentTextColor());
		yaowen.performClick();
		waitFor(() -> shown(main, "要闻新闻第2条"));
		// Going back to the first sub-tab restores the same list object instead of fetching it
		// again, and the footer is still there.
		assertSame(page, f.adapter.items);
		assertEquals(1, f.listView.getFooterViewsCount());
	}

	@Test
	public void footerLoadsTheNextPageAndGoesAwayAtTheEnd() throws Exception {
		MainActivity main = start();
		BaseListFragment f = tab(main, R.id.main_part1);
		// The first page holds 16 articles, and a footer means more can be loaded.
		assertEquals(16, f.adapter.getCount());
		assertEquals(1, f.listView.getFooterViewsCount());
		// After a network error the footer loads again.
		String listUrl = UrlConfig.listUrl;
		// This host is meant to fail to connect, so the footer's next load takes the error path.
		UrlConfig.listUrl = "http://down.example/api_v2.php?action=list&cid=";
		try {
			f.footerInfo.performClick();
			waitFor(() -> "网络错误，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
			// After an error the footer goes back to its idle text, so it can be clicked again.
			waitFor(() -> "加载更多".equals(f.footerText.getText().toString()));
			f.footerInfo.performClick();
			// The text changes at once on click, before the load runs.
			assertEquals("正在加载...", f.footerText.getText().toString());
			waitFor(() -> "加载更多".equals(f.footerText.getText().toString()));
		} finally {
			UrlConfig.listUrl = listUrl;
		}
		// So it does on 要闻 restored by the animated switch, after a tab whose load ended its list.
		f.secondItems.getChildAt(1).performClick();
		// canLoadMore is forced false on the second sub-tab, as if its list had ended. Switching
		// back to the first sub-tab must restore that tab's own state, so its footer still loads.
		waitFor(() -> shown(main, "国内新闻第2条"));
		f.canLoadMore = false;
		f.secondItems.getChildAt(0).performClick();
		waitFor(() -> shown(main, "要闻新闻第2条"));
		f.footerInfo.performClick();
		assertEquals("正在加载...", f.footerText.getText().toString());
		// Page two brings the count from 16 to 20 and ends the list, so the footer view is
		// removed. Its text is reset to the idle text anyway.
		waitFor(() -> f.adapter.getCount() == 20 && f.listView.getFooterViewsCount() == 0);
		assertEquals("要闻新闻第20条", ((Article) f.adapter.getItem(19)).title);
		assertEquals("加载更多", f.footerText.getText().toString());
	}

	@Test
	public void pullingTheListRefetchesPageZeroAndShowsLastUpdated() throws Exception {
		MainActivity main = start();
		BaseListFragment f = tab(main, R.id.main_part1);
		// A pull refresh builds a new adapter, which is how the refresh is detected later.
		Object before = f.adapter;
		TextView updated = (TextView) f.listView.findViewById(R.id.head_lastUpdatedTextView);
		// A pull that a parent takes over (a cancel) hides the header again.
		View head = (View) updated.getParent().getParent();
		// The header is hidden by a negative top padding, so this value is what a cancelled pull
		// must come back to.
		int hidden = head.getPaddingTop();
		// With ACTION_CANCEL as the final event the header must return to its hidden padding.
		pull(f.listView, 40, MotionEvent.ACTION_CANCEL);
		assertEquals(hidden, head.getPaddingTop());
		// Past the touch slop, so the list takes it as a drag and not a tap that opens a row.
		pull(f.listView, 40);
		// A 40 pixel pull only reveals the header. The last-updated text is loaded from the prefs
		// key built from the category name.
		assertTrue(updated.getText().toString().startsWith("最后更新:20"));
		assertEquals(PrefsUtil.getString("pull_update_timeyaowen"), updated.getText().toString());
		// 600 pixels goes past the release point, so lifting the finger starts a reload of page
		// zero and stores a new update time.
		pull(f.listView, 600);
		waitFor(() -> f.adapter != null && f.adapter != before && shown(main, "要闻新闻第2条"));
		assertEquals(16, f.adapter.getCount());
		assertTrue(PrefsUtil.getString("pull_update_timeyaowen").startsWith("最后更新:20"));
	}

	static void pull(ListView list, int by) {
		// Ends with ACTION_UP by default.
		pull(list, by, MotionEvent.ACTION_UP);
	}

	/**
	 * A synthetic drag at a fixed x of 100. The y steps are 100, then 104, then 100 plus by, and
	 * the last event uses end at that same y.
	 */
	static void pull(ListView list, int by, int end) {
		long t = SystemClock.uptimeMillis();
		// down, move, move, up (or the given end)
		for (int[] e : new int[][] { { 0, 100 }, { 2, 104 }, { 2, 100 + by }, { end, 100 + by } }) {
			// Every event uses the same down and event time. The raw codes 0 and 2 are ACTION_DOWN
			// and ACTION_MOVE.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	@Test
	public void pictureGridShowsTwoTilesARowPagesAndMarksVideos() throws Exception {
		MainActivity main = start();
		click(main, R.id.main_part3);
		waitFor(() -> shown(main, "美图第2组"));
		BaseListFragment f = tab(main, R.id.main_part3);
		assertEquals("[美图, 视频]", texts(f.secondItems).toString());
		// Six sets are shown in rows of two tiles, so the grid row that holds set 2 has two
		// children.
		assertEquals(6, f.adapter.getCount());
		ViewGroup row = (ViewGroup) child(f.listView, "美图第2组");
		assertEquals(2, row.getChildCount());
		// The play mark is hidden on picture sets and shown only on the video sub-tab.
		assertEquals(View.GONE, row.findViewById(R.id.draw_paly_logo).getVisibility());
		waitFor(() -> ((ImageView) row.getChildAt(1).findViewById(R.id.image_icon)).getDrawable() != null);
		f.footerInfo.performClick();
		// The next page adds one set, making 7, and ends the list, so the footer is removed.
		waitFor(() -> f.adapter.getCount() == 7 && f.listView.getFooterViewsCount() == 0);
		f.secondItems.getChildAt(1).performClick();
		waitFor(() -> shown(main, "视频第2组"));
		assertEquals(3, f.adapter.getCount());
		assertEquals(View.VISIBLE, child(f.listView, "视频第2组").findViewById(R.id.draw_paly_logo).getVisibility());
	}

	@Test
	public void openingARowOrATileStartsItsScreenWithItsExtras() throws Exception {
		MainActivity main = start();
		BaseListFragment news = tab(main, R.id.main_part1);
		clickRow(news.listView, "要闻新闻第2条");
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), i.getComponent().getClassName());
		// The intent carries the clicked article, whose nid is 102, and its adapter position 1.
		// The shared itemList is the adapter's own list, so the reader can step through it.
		assertEquals("102", ((Article) i.getSerializableExtra("item")).nid);
		assertEquals(1, i.getIntExtra("current_index", -1));
		assertSame(news.adapter.items, ShareApplication.itemList);

		click(main, R.id.main_part3);
		waitFor(() -> shown(main, "美图第2组"));
		BaseListFragment pics = tab(main, R.id.main_part3);
		tapTile(pics.listView, "美图第2组");
		i = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("502", ((PicArticle) i.getSerializableExtra("content")).nid);
		assertEquals(1, i.getIntExtra("current_index", -1));
		assertEquals(0, i.getIntExtra("extra_image", -1));
		// Opening a tile puts the picture sets into historyList, and the check expects 12 sets
		// there at this point.
		assertEquals(12, ShareApplication.historyList.size());

		pics.secondItems.getChildAt(1).performClick();
		waitFor(() -> shown(main, "视频第4组"));
		tapTile(pics.listView, "视频第4组");
		i = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("522", ((PicArticle) i.getSerializableExtra("current_item")).nid);
		// Video tiles use other extra names, current_item and index. Index 3 is the fourth video
		// tile, and historyList holds the video list at the same position.
		assertEquals(3, i.getIntExtra("index", -1));
		assertEquals("522", ((PicArticle) ShareApplication.historyList.get(3)).nid);
	}

	@Test
	public void listHeaderAdFromTheStandInGoesAfterTheHeadRow() throws Exception {
		MainActivity main = start();
		final WebView[] ad = new WebView[1];
		// Keep the ad's WebView as it is inflated (FragmentActivity is already the factory).
		LayoutInflater inflater = LayoutInflater.from(main);
		// LayoutInflater refuses a second factory once mFactorySet is true, so the flag is cleared
		// through reflection and a capturing factory can then be installed.
		Field factorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
		factorySet.setAccessible(true);
		factorySet.setBoolean(inflater, false);
		inflater.setFactory2(new LayoutInflater.Factory2() {
			public View onCreateView(View parent, String name, Context c, AttributeSet a) {
				// Only the WebView tag is built here, and the view is kept in ad[0]. Returning
				// null for every other name lets normal inflation go on.
				return "WebView".equals(name) ? (ad[0] = new WebView(c, a)) : null;
			}

			public View onCreateView(String name, Context c, AttributeSet a) {
				return onCreateView(null, name, c, a);
			}
		});
		click(main, R.id.main_part4);
		waitFor(() -> shown(main, "专栏新闻第2条") && ad[0] != null);
		// Play the WebView: fetch the page from the stand-in, report its title and its end.
		String url = shadowOf(ad[0]).getLastLoadedUrl();
		// The ad request must use type 1 and position 1. The URL is part of the assertion message,
		// so a failure shows it.
		assertTrue(url, url.startsWith("https://adms.example/adshow.php?") && url.contains("&type=1&pos=1"));
		// A Scanner with the \A delimiter returns the whole stream as a single token, which is the
		// entire page.
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		// The DOTALL regex keeps only the text inside title, and Html.fromHtml turns entities in
		// it into plain text.
		String title = Html.fromHtml(page.replaceAll("(?s).*<title>(.*)</title>.*", "$1")).toString();
		// Robolectric's WebView does not run pages, so the title and the page-finished callbacks
		// are fired by hand, as a real load would fire them.
		shadowOf(ad[0]).getWebChromeClient().onReceivedTitle(ad[0], title);
		shadowOf(ad[0]).getWebViewClient().onPageFinished(ad[0], url);
		BaseListFragment f = tab(main, R.id.main_part4);
		// Loading the ad stores its id and count as JSON under this prefs key.
		assertEquals("[{\"adid\":\"8\",\"count\":\"2\"}]", PrefsUtil.getString("adname11"));
		assertEquals("true", ((Article) f.adapter.getItem(0)).ishead);
		assertEquals("true", ((Article) f.adapter.getItem(1)).isad);
		// The ad row sits at position 1, after the head row, and its view is the container holding
		// the WebView.
		assertSame(ad[0].getParent().getParent(), f.adapter.getView(1, null, f.listView));
		// A list holding only the head row gets no ad row.
		ItemAdapter head = new ItemAdapter(f, new ArrayList(List.of(f.adapter.getItem(0))), "");
		// With only one item, onAdLoaded adds no row, so the count stays 1.
		head.onAdLoaded(ad[0]);
		assertEquals(1, head.getCount());
	}

	@Test
	public void networkDownAndAnEmptyFirstPageToast() throws Exception {
		MainActivity main = start();
		String listUrl = UrlConfig.listUrl;
		UrlConfig.listUrl = "http://down.example/api_v2.php?action=list&cid=";
		try {
			click(main, R.id.main_part2);
			waitFor(() -> "网络错误，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			UrlConfig.listUrl = listUrl;
		}
		// A category with no data is added under its own tag, and its empty first page must give
		// the no-data toast.
		main.getSupportFragmentManager().beginTransaction()
				.add(R.id.content, ArticleListFragment.newInstance("kong"), "kong").commit();
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}
}
