/*
 * Checks three helpers the other tests rely on: the request key derived from the stored user, the
 * seeding of the news tabs, and the grouping of picture items into rows of a gallery. Each test is
 * independent of the others and uses only the shared preferences or the database singleton.
 */
package com.calvetix;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ellavel.model.PicArticle;
import com.ellavel.model.PartInfo;
import com.ellavel.model.PicGallery;
import com.utils.JniUtils;
import com.utils.database.DatabaseHelper;
import com.utils.database.ListUtil;
import com.utils.database.PrefsUtil;

/** Rules the jobs rest on: the request key, the seeded tabs and the picture rows. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void requestKeyIsTheMd5OfTheStoredUser() {
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		// Before any user is stored the key is one fixed digest; after "abc" is stored it becomes
		// a different one, and that value is also cached under md5_key.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", JniUtils.fetchUserKey());
		PrefsUtil.putString("set_user", "abc");
		assertEquals("900150983cd24fb0d6963f7d28e17f72", JniUtils.fetchUserKey());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PrefsUtil.getString("md5_key"));
	}

	@Test
	public void tabsAreSeededOncePerPartInTheirOrder() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance();
		// Seeding is run twice to show that it is idempotent: the news type still has exactly
		// three tabs, no duplicates, listed by part_index.
		db.loadPartList();
		db.loadPartList();
		List tabs = db.queryPartPage("part_list", PartInfo.class, "part_type='news'", 0, 100);
		List<String> names = new ArrayList<String>();
		for (Object tab : tabs) {
			names.add(((PartInfo) tab).part_name + ((PartInfo) tab).part_index + ((PartInfo) tab).part_sa);
		}
		assertEquals(Arrays.asList("要闻0yaowen", "国内1guonei", "国际2guoji"), names);
	}

	@Test
	public void picturesGroupTwoARowAndFlattenBackInOrder() {
		List<PicArticle> items = new ArrayList<PicArticle>();
		for (int i = 0; i < 5; i++) {
			items.add(new PicArticle());
		}
		// Five items two to a row give three rows, with the last row holding one item; ungrouping
		// returns the same items in the same order.
		List rows = ListUtil.groupRows(items, 2);
		assertEquals(3, rows.size());
		assertEquals(1, ((PicGallery) rows.get(2)).piclist.size());
		assertEquals(items, ListUtil.ungroupRows(rows));
	}
}
