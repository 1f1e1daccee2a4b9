package com.ellavel.fragment;

import java.util.List;

public class ListPage {
	/**
	 * Argument order (list, pageIndex, hasMore, pageCount) differs from the field order.
	 */
	public ListPage(List paramList, int paramInt1, boolean paramBoolean,
			int paramInt2) {
		this.items = paramList;
		this.pageIndex = paramInt1;
		this.pageCount = paramInt2;
		this.hasMore = paramBoolean;
	}

	public boolean hasMore;
	public int pageCount;
	public int pageIndex;
	public List items;
}
