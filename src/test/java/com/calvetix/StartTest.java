/*
 * Runs the first-launch path end to end: InitActivity registers the device and seeds the tabs,
 * then starts MainActivity, which is built from that same intent and must show the first news
 * tab's list. The shown texts are printed and a screenshot of the main screen is saved, so the
 * test also serves as a way to see the start screen.
 */
package com.calvetix;

import static com.calvetix.AppTest.texts;
import static com.calvetix.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.calvetix.ui.InitActivity;
import com.calvetix.ui.MainActivity;
import com.ellavel.model.PartInfo;
import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

/** The start job; with -Dtest=StartTest it is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstRunRegistersSeedsTabsAndShowsTheNewsList() throws Exception {
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The lambda cannot assign to a local, so the started intent is kept in a one-element
		// array; waitFor keeps polling past any started activity that is not MainActivity.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(init).getNextStartedActivity()) != null
				&& MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
		// By then the uid is "88" followed by digits and the news type has exactly three tabs.
		assertTrue(PrefsUtil.getString("set_user").matches("88\\d+"));
		List parts = DatabaseHelper.getInstance().queryPartPage("part_list", PartInfo.class, "part_type='news'", 0, 100);
		assertEquals(3, parts.size());

		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		// Only the first tab's articles load: the second tab's title "国内" is shown, but none of
		// its articles are.
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("要闻新闻第2条"));
		List<String> shown = texts(main.getWindow().getDecorView());
		assertTrue(shown.contains("要闻新闻第1条"));
		assertTrue(shown.contains("国内"));
		assertFalse(shown.contains("国内新闻第2条"));
		System.out.println("Shown on " + main.getClass().getSimpleName() + ": " + shown);
		// The screenshot is written under target/, next to the build output.
		AppTest.screenshot(main, new File("target/start-screen.png"));
	}
}
