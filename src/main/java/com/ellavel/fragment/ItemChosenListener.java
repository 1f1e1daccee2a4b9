/*
 * Callback that receives the tapped Article, its index within its section list, and that list
 * itself.
 */
package com.ellavel.fragment;

import com.ellavel.model.Article;

import java.util.List;

public abstract interface ItemChosenListener {
	public abstract void onItemChosen(Article article,
			int currentIndex, List sectionList);
}
