package com.calvetix.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellavel.fragment.BaseListFragment;
import com.ellavel.setting.PartSwitchActivity;
import com.calvetix.R;
import com.calvetix.fragment.ArticleListFragment;
import com.calvetix.fragment.PicListFragment;

/**
 * Favourites screen with three tabs: text, picture and video. Each list fragment is stored under
 * its tab view id as the tag.
 */
public class FavoritesActivity extends PartSwitchActivity {
	BaseListFragment textFragment;
	BaseListFragment picFragment;
	BaseListFragment videoFragment;
	
	Fragment tempFragment;
	@Override
	public void switchPart(View v,FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		if(v.getId() == R.id.main_part1){
			// Looking the tag up first reuses a fragment the manager already holds, for example
			// after recreation, instead of adding a second one.
			tempFragment = fm.findFragmentByTag(R.id.main_part1+"");
			if (tempFragment!=null) {
				textFragment = (ArticleListFragment)tempFragment;
			}
			if(textFragment == null){
				textFragment = ArticleListFragment.newInstance("AbsFavoritesActivitylistitemfa");
				textFragment.setPageTitleId(R.string.fav_norecord);
			}
			// currentFragment still holds the previous tab here and must be handled before it is
			// overwritten below.
			if(currentFragment != null){
				ft.hide(currentFragment);
			}
			currentFragment = textFragment;
			MainActivity.showTab(ft,currentFragment,R.id.main_part1);
		}else if(v.getId() == R.id.main_part2){
			FragmentTransaction fbtFragmentTransaction2 = fm.beginTransaction();
			tempFragment = fm.findFragmentByTag(R.id.main_part2+"");
			if (tempFragment!=null) {
				picFragment = (PicListFragment)tempFragment;
			}
			if(currentFragment != null){
				fbtFragmentTransaction2.hide(currentFragment);
			}
			if(picFragment == null){
				picFragment = PicListFragment.newInstance("AbsFavoritesActivitylistitempicfa");
				picFragment.setPageTitleId(R.string.fav_norecord);
			}
			currentFragment = picFragment;
			MainActivity.showTab(fbtFragmentTransaction2,currentFragment,R.id.main_part2);
		}else if(v.getId() == R.id.main_part3){
			tempFragment = fm.findFragmentByTag(R.id.main_part3+"");
			if (tempFragment!=null) {
				// Part 3 reuses PicListFragment with its own "_v" key, so this cast must stay
				// PicListFragment.
				videoFragment = (PicListFragment)tempFragment;
			}
			FragmentTransaction fbtFragmentTransaction3 = fm.beginTransaction();
			if(currentFragment != null){
				fbtFragmentTransaction3.hide(currentFragment);
			}
			if(videoFragment == null){
				videoFragment = PicListFragment.newInstance("AbsFavoritesActivitylistitempicfa_v");
			    videoFragment.setPageTitleId(R.string.fav_norecord);
			}
			currentFragment = videoFragment;
			MainActivity.showTab(fbtFragmentTransaction3,currentFragment,R.id.main_part3);
		}
	}
	@Override
	public void btn_click(View v) {
		// Tapping the selected tab does nothing. Otherwise the old title turns white and the new
		// one red.
		if (titleView != null) {
			if (titleView.getId() == v.getId()) {
				return;
			} else
				titleView.setTextColor(getResources().getColor(R.color.white));
		}
		titleView = (TextView) v;
		titleView.setTextColor(getResources().getColor(R.color.red));
		// While animating, only the indicator moves and no fragment is switched. partViews indexes
		// 0 to 2 match parts 1 to 3.
		if (!animating){
			switchPart(v,getSupportFragmentManager());
		} else {
			if (v.getId() == R.id.main_part1) {
				moveIndicator(v, partViews[0]);
			} else if (v.getId() == R.id.main_part2) {
				moveIndicator(v, partViews[1]);
			} else if (v.getId() == R.id.main_part3) {
				moveIndicator(v, partViews[2]);
			}
		}
	}
	@Override
	public void initViews() {
		// Set before super.initViews() and the first btn_click, so the initial selection of part 1
		// moves the indicator rather than calling switchPart.
		animating = true;
		super.initViews();
		btn_click(findViewById(R.id.main_part1));
	}
}
