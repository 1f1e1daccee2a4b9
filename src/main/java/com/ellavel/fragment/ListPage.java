/*
 * Plain holder for one page of list results: the items, the page's index, the page count and
 * whether more pages follow.
 */
package com.ellavel.fragment;

import java.util.List;

public class ListPage {
	public ListPage(List items, int pageIndex, boolean hasMore,
			int pageCount) {
		this.items = items;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
		this.hasMore = hasMore;
	}

	public boolean hasMore;
	public int pageCount;
	public int pageIndex;
	public List items;
}
