package com.utils.database;

import com.ellavel.model.PicGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集列表行的分组与还原
 */
public class ListUtil {
	/**
	 * Groups items into PicGallery rows of at most columns items each, in order.
	 */
	public static List groupRows(List items, int columns) {
		ArrayList rows = new ArrayList();
		PicGallery row = null;
		for (int i = 0; i < items.size(); i++) {
			if (i % columns == 0) {
				row = new PicGallery();
				row.piclist = new ArrayList();
				rows.add(row);
			}
			row.piclist.add(items.get(i));
		}
		return rows;
	}

	/**
	 * The items of the PicGallery rows, in order, as one new list.
	 */
	public static List ungroupRows(List rows) {
		ArrayList items = new ArrayList();
		for (Object row : rows) {
			items.addAll(((PicGallery) row).piclist);
		}
		return items;
	}
}
