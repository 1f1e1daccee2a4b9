package com.calvetix.ui;

import android.content.Intent;
import android.view.View;

import com.ellavel.article.BaseArticleActivity;

/**
 * Opens articles from the shared list with backward paging turned off, and links each one to its
 * comment list.
 */
public class ArticleActivity extends BaseArticleActivity {

	@Override
	public void onArticleShow() {
		// Set before super.onArticleShow() so the base class already sees the bottom bar slide
		// disabled.
		bottomAnimEnabled = false;
		super.onArticleShow();
	}
	
	public void comments(View v){
		Intent intent = new Intent();
		intent.setClass(ArticleActivity.this, ArticleCommentsActivity.class);
		// The comment screen reads this back as its "id" extra.
		intent.putExtra("id", currentItem.nid);
		startActivity(intent);
	}

}
