package com.calvetix.ui;

import android.content.Intent;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.ellavel.article.BaseAppActivity;
import com.ellavel.model.Article;
import com.ellavel.model.PicArticle;
import com.calvetix.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseAppActivity {
	@Override
	public void onItemChosen(Article article, int currentIndex,
			List articles) {
		Intent intent = new Intent();
		// sugfrom 0 opens the article reader and 1 the image viewer. Any other value leaves the
		// intent without a target class.
		switch (article.sugfrom) {
		case 0:
			// ArticleActivity gets the list through the static ShareApplication.itemList. Only the
			// index and the item travel as extras.
			ShareApplication.itemList = articles;
			intent.setClass(HomeActivity.this, ArticleActivity.class);
			intent.putExtra("current_index", currentIndex);
			intent.putExtra("item", article);
			break;
		case 1:
			// The image viewer gets title, icon, nid and n_mark, copied into a new PicArticle as
			// "content", and pages through the list in ShareApplication.historyList. The cast
			// assumes articles is an ArrayList.
			PicArticle currentItem = new PicArticle();
			currentItem.title = article.title;
			currentItem.icon = article.icon;
			currentItem.nid = article.nid;
			currentItem.n_mark = article.n_mark;
			ShareApplication.historyList = articles;
			intent.setClass(HomeActivity.this, ImageDetailActivity.class);
			intent.putExtra("current_index", currentIndex);
			intent.putExtra("content", currentItem);
			intent.putExtra("current_items", (ArrayList) articles);
			break;
		}
		startActivity(intent);
	}

	@Override
	public void dothings(View v) {
		// Each tab starts MainActivity with its tab id as "type" and its indicator view id as
		// "move".
		if (v.getId() == R.id.main_part1) {
			Intent n = new Intent();
			n.setClass(this, MainActivity.class);
			n.putExtra("type", R.id.main_part1);
			n.putExtra("move", R.id.main_part1_move);
			startActivity(n);
		} else if (v.getId() == R.id.main_part2) {
			Intent n = new Intent();
			n.setClass(this, MainActivity.class);
			n.putExtra("type", R.id.main_part2);
			n.putExtra("move", R.id.main_part2_move);
			startActivity(n);
		} else if (v.getId() == R.id.main_part3) {
			Intent n = new Intent();
			n.setClass(this, MainActivity.class);
			n.putExtra("type", R.id.main_part3);
			n.putExtra("move", R.id.main_part3_move);
			startActivity(n);
		} else if (v.getId() == R.id.main_part4) {
			
			Intent n = new Intent();
			n.setClass(this, MainActivity.class);
			n.putExtra("type", R.id.main_part4);
			n.putExtra("move", R.id.main_part4_move);
			startActivity(n);
		} else if(v.getId() == R.id.main_part5){
			
			Intent n = new Intent();
			n.setClass(this, MainActivity.class);
			n.putExtra("type", R.id.main_part5);
			n.putExtra("move", R.id.main_part5_move);
			startActivity(n);
		}
	}
}
