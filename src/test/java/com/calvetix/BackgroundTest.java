/*
 * Drives the app's activities and services under Robolectric. It checks what they record in the
 * database, preferences and notifications, and what they send to the test server. Helpers read a
 * URL body, pull out an ad page title, replay WebView load events, flatten query results to text
 * and build the intent for article 101. The assertions depend on the server's fixed replies: the
 * update dialog text, the push messages and the ad pages.
 */
package com.calvetix;

import static com.calvetix.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calvetix.ui.ArticleActivity;
import com.calvetix.ui.InitActivity;
import com.calvetix.ui.MainActivity;
import com.ellavel.ViewIds;
import com.ellavel.ad.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.model.Article;
import com.ellavel.push.PushReceiver;
import com.ellavel.push.PushService;
import com.utils.LocationLauncher;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

/** Usage time, push messages, the update check, the ads and the last location, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	/**
	 * Reads the whole body as UTF-8; try-with-resources closes the stream even when reading fails.
	 */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The ad page's title, as the stand-in computes it for that address. */
	static String title(String url) throws Exception {
		String page = fetch(url);
		// Takes the text between the first <title> and </title>, where 7 is the length of
		// "<title>", and turns &quot; back into quote marks.
		return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>")).replace("&quot;", "\"");
	}

	/** Hands the WebView's clients the events the host sends when the ad page loads. */
	static void loadAd(WebView web, String url) throws Exception {
		// Robolectric's WebView loads nothing, so the title callback and then the page-finished
		// callback are called by hand.
		web.getWebChromeClient().onReceivedTitle(web, title(url));
		web.getWebViewClient().onPageFinished(web, url);
	}

	static String rows(String sql) {
		Cursor c = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Columns are joined by commas and each row ends with a semicolon. Two rows (a,b)
				// and (c,d) give "a,b;c,d;", and a null column appends as "null".
				out.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
			}
		}
		c.close();
		return out.toString();
	}

	/** The intent the article list gives when a news item is tapped. */
	static Intent articleIntent() {
		Article item = new Article();
		item.nid = "101";
		item.title = "要闻新闻第1条";
		// itemList holds just this article, so current_index 0 and the item extra refer to the
		// same entry.
		ShareApplication.itemList = new ArrayList<Article>(Arrays.asList(item));
		return new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("current_index", 0).putExtra("item", item);
	}

	@Test
	public void usageTimeIsRecordedAndUploaded() throws Exception {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// The start time of the first app row with mark '1' identifies this launch; after destroy,
		// the same row must read aid 0, open_mode 0 and mark 0.
		String start = rows("select starttime from apptime where mark='1' and type='app'").split(";")[0];
		first.pause().stop().destroy();
		assertTrue(rows("select type,aid,open_mode,mark from apptime where starttime='" + start + "'").contains("app,0,0,0;"));

		ActivityController<ArticleActivity> article = Robolectric.buildActivity(ArticleActivity.class, articleIntent()).setup();
		String read = rows("select starttime from apptime where type='article' and aid='101' and mark='1'").split(";")[0];
		article.pause().stop().destroy();
		// The article row for nid 101 must end with open_mode net and mark 0 once the activity is
		// destroyed.
		assertTrue(rows("select open_mode,mark from apptime where starttime='" + read + "' and aid='101'").contains("net,0;"));

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second launch starts AppTimeStatisticsService. Robolectric only records that start,
		// so the test creates the service itself.
		Intent service = shadowOf(second).getNextStartedService();
		assertEquals(AppTimeStatisticsService.class.getName(), service.getComponent().getClassName());
		ServiceController<AppTimeStatisticsService> uploads = Robolectric.buildService(AppTimeStatisticsService.class, service).create();
		// No pending rows left means the upload has finished.
		waitFor(() -> DatabaseHelper.getInstance().getPendingAppTimes() == null);
		uploads.destroy();
		// stub.state reports what the server received; both the app launch and the article read
		// must be there, keyed by their start times.
		JSONArray sent = new JSONObject(fetch("http://dbms.service.example/api/dbms2.php?action=stub.state")).getJSONArray("appdata");
		assertTrue(sent.toString().contains("{\"type\":\"app\",\"s_time\":\"" + start + "\","));
		assertTrue(sent.toString().contains("{\"type\":\"article\",\"s_time\":\"" + read + "\","));
		// After the upload, exactly one apptime row is expected, and its mark is 1.
		assertEquals("1;", rows("select mark from apptime"));
	}

	@Test
	public void pushPollShowsTheMessageAndOpensItsArticleOrTheMainScreen() throws Exception {
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final Intent[] service = new Intent[1];
		// The start may come after setup, so the looper is run until it appears; the one-element
		// array lets the lambda store the intent.
		waitFor(() -> (service[0] = shadowOf(init).getNextStartedService()) != null);
		assertEquals(PushService.class.getName(), service[0].getComponent().getClassName());
		Robolectric.buildService(PushService.class, service[0]).create();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) init.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The poll alarm repeats every two hours: 2 × 60 × 60 × 1000 = 7,200,000 ms.
		assertEquals(2 * 60 * 60 * 1000, alarm.interval);
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PushReceiver.class.getName(), poll.getComponent().getClassName());

		NotificationManager nm = (NotificationManager) init.getSystemService(Context.NOTIFICATION_SERVICE);
		String targets = "";
		// Three polls in a row, each after clearing notifications so exactly one is expected. The
		// checks below accept the three targets in any order.
		for (int i = 0; i < 3; i++) {
			nm.cancelAll();
			new PushReceiver().onReceive(init, poll);
			waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
			Notification n = shadowOf(nm).getAllNotifications().get(0);
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			Article item = (Article) open.getSerializableExtra("item");
			// Appends, for example, "…ArticleActivity(101 要闻新闻第1条) ", or "…MainActivity() " when
			// the intent has no item extra.
			targets += open.getComponent().getClassName() + "(" + (item == null ? "" : item.nid + " " + item.title) + ") ";
		}
		assertTrue(targets, targets.contains(ArticleActivity.class.getName() + "(101 要闻新闻第1条) "));
		assertTrue(targets, targets.contains(MainActivity.class.getName() + "() "));
		assertTrue(targets, targets.contains(ArticleActivity.class.getName() + "(102 要闻新闻第2条) "));
		// The first message is also kept in the push table as nid,info.
		assertTrue(rows("select nid,info from push").contains("101,要闻新闻第1条;"));
	}

	@Test
	public void updateCheckOffersTheNewVersion() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The update check answers asynchronously, so the dialog is awaited.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本1.1: 修复问题，提升速度", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the click start the download activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The positive button opens the APK address with ACTION_VIEW.
		assertEquals("http://www.newsapp.example/download/app-1.1.apk", open.getDataString());
	}

	@Test
	public void updateBelowTheLeastVersionIsForced() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Lowering the installed versionName to 0.9 leaves a single action, on the negative
		// button, and hides the positive one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void popupAdSlidesInOnTheMainScreenOnceADay() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView ad = (WebView) main.findViewById(ViewIds.adwebview);
		// Two seconds of main-looper time let the delayed ad load run.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		String url = shadowOf(ad).getLastLoadedUrl();
		// The main screen's popup request carries type=2 and pos=2 with an empty keyword.
		assertTrue(url, url.startsWith(AdManager.adUrl) && url.endsWith("&type=2&pos=2&keyword="));
		loadAd(ad, url);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Once the page reports its title, the ad is shown at height 120.
		assertEquals(120, ad.getLayoutParams().height);
		// The ad hides itself later; waitFor keeps advancing the looper until it does.
		waitFor(() -> ad.getVisibility() == View.GONE);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// ispoped22 holds the day the popup was shown, in yyyy-MM-dd form.
		assertEquals(today, PrefsUtil.getString("ispoped22"));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// A second launch on the same day loads no ad URL at all.
		assertNull(shadowOf((WebView) again.findViewById(ViewIds.adwebview)).getLastLoadedUrl());
	}

	@Test
	public void articleShowsItsBannerAndPopupAds() throws Exception {
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, articleIntent()).setup().get();
		WebView banner = (WebView) article.findViewById(ViewIds.adcontent).findViewById(ViewIds.adfiexdview);
		String url = shadowOf(banner).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&type=1&pos=4&keyword="));
		loadAd(banner, url);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A page for pos=9 leaves the banner hidden, so the page the server returns decides its
		// visibility.
		loadAd(banner, url.replace("&pos=4", "&pos=9"));
		assertEquals(View.GONE, banner.getVisibility());

		WebView popup = (WebView) article.findViewById(ViewIds.adwebview);
		url = shadowOf(popup).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&type=2&pos=3&keyword="));
		loadAd(popup, url);
		assertEquals(View.VISIBLE, popup.getVisibility());
		// The article's popup also hides itself after it has been shown.
		waitFor(() -> popup.getVisibility() == View.GONE);
	}

	@Test
	public void lastLocationComesFromTheBestProviderAndGoesToTheAdAddress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		// With GPS enabled and holding a fix, InitActivity must store that fix as "lat,lng" under
		// p_location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Robolectric.buildActivity(InitActivity.class).setup();
		waitFor(() -> "31.25,121.5".equals(PrefsUtil.getString("p_location")));
		fix.setLatitude(30.5);
		// With GPS returning nothing, a new start must fall back to the network provider, and the
		// stored latitude becomes 30.5.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		LocationLauncher.start();
		waitFor(() -> "30.5,121.5".equals(PrefsUtil.getString("p_location")));
		// AdManager.adUrl must then begin with the ad endpoint followed by its gps parameter.
		assertTrue(AdManager.adUrl, AdManager.adUrl.startsWith("https://adms.example/adshow.php?gps="));
	}
}
