/*
 * Exercises the video page and its native player. page() builds a three-item history list and
 * opens VideoActivity on one item; play() then hands a video link to the page's web view client
 * and builds the VideoPlayerActivity it starts for a result, faking the surface and the media the
 * shadow player decodes. The player's popup controller and title bar are private fields, reached
 * by reflection through popup() and controls(). Results go back to the page through
 * callOnActivityResult, which mirrors the player finishing with result code 2 and the next index.
 */
package com.calvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvetix.palyer.VideoPlayerActivity;
import com.calvetix.palyer.VideoView;
import com.calvetix.ui.VideoActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.model.PicArticle;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.utils.database.ListUtil;

/** The video page: VideoActivity and the native player in com.calvetix.palyer. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/**
	 * Every test registers its media for this one link before the page hands it to the player.
	 */
	static final String MP4 = "http://v.newsapp.example/v/520.mp4";

	/** Opens the page as a video tile of PicListFragment does: historyList from the tile rows, current_item, index. */
	static ActivityController<VideoActivity> page(int index) {
		// Three items with nids 519 to 521; each des embeds the id the page writes into its player
		// HTML, so index i opens nid 519 + i.
		List<PicArticle> items = new ArrayList<PicArticle>();
		for (int i = 1; i <= 3; i++) {
			PicArticle a = new PicArticle();
			a.nid = "" + (518 + i);
			a.cid = "video";
			a.title = "视频第" + i + "组";
			a.des = "id_XNzk" + a.nid + ".html";
			a.icon = "/images/t" + a.nid + ".png";
			items.add(a);
		}
		// Grouping two to a row and flattening again keeps the order, so historyList holds the
		// items at indexes 0 to 2 and indexOf returns the same index.
		ShareApplication.historyList = ListUtil.ungroupRows(ListUtil.groupRows(items, 2));
		PicArticle a = (PicArticle) ShareApplication.historyList.get(index);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
				.putExtra("current_item", a).putExtra("index", ShareApplication.historyList.indexOf(a));
		// The controller is returned so tests can pause and resume the page around the player.
		return Robolectric.buildActivity(VideoActivity.class, intent).setup();
	}

	static String html(Activity video) throws Exception {
		// Reads the HTML file the page writes into its cache directory and then loads.
		return new String(Files.readAllBytes(new File(video.getCacheDir(), "youku_ellavel.html").toPath()), "UTF-8");
	}

	/** The page hands a video link to the player; the host creates the surface and decodes the media registered here. */
	static VideoPlayerActivity play(VideoActivity video, String url, MediaInfo media) {
		// Registering the duration here lets the shadow media player prepare this URL instead of
		// failing it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
		WebView web = (WebView) video.findViewById(R.id.video);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		IntentForResult started = shadowOf(video).getNextStartedActivityForResult();
		// The player must be started with request code 1, the code the page checks when the result
		// comes back.
		assertEquals(1, started.requestCode);
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started.intent).setup().get();
		FakeSurfaceHolder holder = shadowOf((VideoView) player.findViewById(R.id.vv)).getFakeSurfaceHolder();
		// Robolectric never creates a surface itself, so the VideoView's callbacks are fired by
		// hand before idling lets prepare and start run.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
		return player;
	}

	static PopupWindow popup(Activity player, String window) {
		// Reads a private PopupWindow field by name; renaming the field makes this throw.
		return (PopupWindow) ReflectionHelpers.getField(player, window);
	}

	/** The bottom controller ("controllerWindow") or the title bar ("topWindow") of the player. */
	static View controls(Activity player, String window) {
		return popup(player, window).getContentView();
	}

	static boolean shows(View image, int drawable) {
		// Two drawables from the same resource share a ConstantState, so this tells which icon a
		// button currently shows.
		return ((ImageView) image).getDrawable().getConstantState() == image.getResources().getDrawable(drawable).getConstantState();
	}

	/** Taps the video once, or twice in quick succession. */
	static void tap(Activity a, int taps) {
		long t = SystemClock.uptimeMillis();
		// Each tap is a down and an up 60 ms apart, and a second tap starts 120 ms after the
		// first; for two taps the event times are 0, 60, 120 and 180 ms.
		for (int i = 0; i < taps * 2; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t + i / 2 * 120, t + i * 60, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
		}
		// Idling 400 ms lets the double-tap timeout expire, so a single tap is delivered as a
		// single tap.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	@Test
	public void opensTheVideoPageAndHidesLoadingAtFullProgress() throws Exception {
		// page(1) is nid 520; the web view loads the generated file, whose player call carries the
		// id taken from des "id_XNzk520.html".
		VideoActivity video = page(1).get();
		WebView web = (WebView) video.findViewById(R.id.video);
		assertEquals("file://" + video.getCacheDir() + "/youku_ellavel.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(html(video).contains("youku.loadPlayer('android_m3u8','XNzk520', 'player'"));
		View loading = video.findViewById(R.id.loading);
		// The loading view stays up at 60% and is hidden only at 100%.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void videoLinkPlaysInTheNativePlayer() throws Exception {
		VideoActivity video = page(1).get();
		WebView web = (WebView) video.findViewById(R.id.video);
		// A link that is not a video loads in the web view itself and starts no activity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://v.newsapp.example/more.html");
		assertEquals("http://v.newsapp.example/more.html", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(video).getNextStartedActivity());
		// 3,725,000 ms is 1 h 2 min 5 s, shown as 01:02:05; the player receives the path, index 1
		// and the current item 520.
		VideoPlayerActivity player = play(video, MP4, new MediaInfo(3725000, 0));
		Intent got = player.getIntent();
		assertEquals(MP4 + " 1 520", got.getStringExtra("path") + " " + got.getIntExtra("index", -1) + " "
				+ ((PicArticle) got.getSerializableExtra("current_item")).nid);
		View bar = controls(player, "controllerWindow");
		assertEquals("01:02:05", ((TextView) bar.findViewById(R.id.duration)).getText().toString());
		assertTrue(shows(bar.findViewById(R.id.button2), R.drawable.paly_pause_btn)
				&& !shows(bar.findViewById(R.id.button2), R.drawable.paly_play_btn));
		VideoView vv = (VideoView) player.findViewById(R.id.vv);
		assertTrue(vv.isPlaying());
		assertTrue(popup(player, "controllerWindow").isShowing() && popup(player, "topWindow").isShowing());
		// the host reports how much is buffered; the seek bar shows it
		Object mp = ReflectionHelpers.getField(vv, "mediaPlayer");
		((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate((MediaPlayer) mp, 40);
		assertEquals(40, ((SeekBar) bar.findViewById(R.id.seekbar)).getSecondaryProgress());
		assertEquals("视频第2组", ((TextView) controls(player, "topWindow").findViewById(R.id.paly_title)).getText().toString());
	}

	@Test
	public void playerControls() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Activity.AUDIO_SERVICE);
		// A known volume of 5 lets the test see that unmuting restores the earlier level.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		VideoPlayerActivity player = play(page(0).get(), MP4, new MediaInfo(200000, 0));
		VideoView vv = (VideoView) player.findViewById(R.id.vv);
		View bar = controls(player, "controllerWindow");
		PopupWindow window = popup(player, "controllerWindow");

		View play = bar.findViewById(R.id.button2);
		play.performClick();
		assertTrue(!vv.isPlaying() && shows(play, R.drawable.paly_play_btn));
		play.performClick();
		assertTrue(vv.isPlaying() && shows(play, R.drawable.paly_pause_btn));

		SeekBar seek = (SeekBar) bar.findViewById(R.id.seekbar);
		// Progress 25 of a 200,000 ms video seeks to 25/100 × 200,000 = 50,000 ms.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 25, true);
		ShadowLooper.idleMainLooper();
		assertEquals(50000, vv.getCurrentPosition());

		View sound = bar.findViewById(R.id.button4);
		// A long press mutes the music stream and switches the icon; a second long press restores
		// volume 5.
		sound.performLongClick();
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 && shows(sound, R.drawable.paly_sounddisable));
		sound.performLongClick();
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 5 && shows(sound, R.drawable.paly_soundenable));

		// the controller hides itself after a while; a single tap shows it again, another hides it
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		// The hidden controller window keeps its popup but has height 0.
		assertEquals(0, window.getHeight());
		tap(player, 1);
		assertTrue(window.getHeight() > 0);
		tap(player, 1);
		assertEquals(0, window.getHeight());

		// double tap fills the screen, a second one goes back to the video's own scale
		ReflectionHelpers.setField(vv, "videoWidth", 640);
		ReflectionHelpers.setField(vv, "videoHeight", 360);
		for (int i = 0; i < 2; i++) {
			tap(player, 2);
			int w = player.getResources().getDisplayMetrics().widthPixels;
			assertEquals(i == 0 ? player.getResources().getDisplayMetrics().heightPixels : w * 360 / 640, vv.getLayoutParams().height);
		}

		controls(player, "topWindow").findViewById(R.id.back).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void nextReturnsTheNextIndexAndThePageLoadsIt() throws Exception {
		ActivityController<VideoActivity> page = page(1);
		VideoActivity video = page.get();
		VideoPlayerActivity player = play(video, MP4, new MediaInfo(200000, 0));
		// The page is paused while the player covers it, as it would be on a device.
		page.pause();
		controls(player, "controllerWindow").findViewById(R.id.button3).performClick();
		Intent result = shadowOf(player).getResultIntent();
		// Next finishes the player with result code 2 and index 2, the following item; once the
		// page has that result and resumes, it rewrites its HTML for nid 521 and resumes its web
		// view.
		assertTrue(player.isFinishing() && shadowOf(player).getResultCode() == 2 && result.getIntExtra("index", -1) == 2);
		shadowOf(video).callOnActivityResult(1, 2, result);
		page.resume();
		assertTrue(html(video).contains("'XNzk521'"));
		assertTrue(shadowOf((WebView) video.findViewById(R.id.video)).wasOnResumeCalled());

		// past the last item of the history list the page stays on its video
		player = play(video, MP4, new MediaInfo(200000, 0));
		controls(player, "controllerWindow").findViewById(R.id.button3).performClick();
		shadowOf(video).callOnActivityResult(1, 2, shadowOf(player).getResultIntent());
		assertTrue(html(video).contains("'XNzk521'"));
	}

	@Test
	public void endOfPlayListStopsAndFinishesEachOpening() throws Exception {
		VideoActivity video = page(0).get();
		for (int i = 0; i < 2; i++) {
			// A 3-second video runs past its end within the 4 seconds of idling; the player stops
			// and finishes, and the second pass shows that a later opening ends the same way.
			VideoPlayerActivity player = play(video, MP4, new MediaInfo(3000, 0));
			VideoView vv = (VideoView) player.findViewById(R.id.vv);
			assertTrue(vv.isPlaying());
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			assertFalse(vv.isPlaying());
			assertTrue(player.isFinishing());
		}
	}

	@Test
	public void playerErrorShowsTheDialog() throws Exception {
		MediaInfo media = new MediaInfo(200000, 0);
		// An error with what 1 and extra 0 is scheduled 1 s into playback; after 2 s the error
		// dialog is up and playback has stopped.
		media.scheduleErrorAtOffset(1000, 1, 0);
		VideoPlayerActivity player = play(page(0).get(), MP4, media);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("播放错误 视频格式无法播放 取消", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + " "
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertFalse(((VideoView) player.findViewById(R.id.vv)).isPlaying());
	}

	@Test
	public void shareFromPageAndPlayer() throws Exception {
		VideoActivity video = page(1).get();
		VideoPlayerActivity player = play(video, MP4, new MediaInfo(200000, 0));
		Activity[] screens = {video, player};
		for (int i = 0; i < 2; i++) {
			(i == 0 ? video.getWindow().getDecorView() : controls(player, "topWindow")).findViewById(R.id.paly_share).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("新浪微博", shadowOf(dialog).getItems()[0].toString());
			shadowOf(dialog).clickOnItem(1);
			Intent share = shadowOf(screens[i]).getNextStartedActivity();
			assertEquals(WeibofenxiangActivity.class.getName(), share.getComponent().getClassName());
			assertEquals("qq|视频第2组  id_XNzk520.html|520|视频第2组|http://www.newsapp.example/images/t520.png",
					String.join("|", share.getStringExtra("sname"), share.getStringExtra("shortID"), share.getStringExtra("aid"),
							share.getStringExtra("title"), share.getStringExtra("shareURL")));
		}
	}

	@Test
	public void backClosesPageAndPlayer() throws Exception {
		ActivityController<VideoActivity> page = page(0);
		VideoActivity video = page.get();
		WebView web = (WebView) video.findViewById(R.id.video);
		VideoPlayerActivity player = play(video, MP4, new MediaInfo(200000, 0));
		for (Activity a : new Activity[] {player, video}) {
			// Back is sent as a full down/up pair, which finishes the player and then the page.
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
		}
		// Destroying the page blanks its web view and pauses it.
		page.pause().stop().destroy();
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).wasOnPauseCalled());
	}
}
