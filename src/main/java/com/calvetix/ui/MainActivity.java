package com.calvetix.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.article.BaseFragmentActivity;
import com.ellavel.fragment.BaseListFragment;
import com.calvetix.R;
import com.calvetix.fragment.ArticleListFragment;
import com.calvetix.fragment.PartListFragment;
import com.calvetix.fragment.PicListFragment;
import com.calvetix.fragment.WeiboListFragment;

/**
 * Five-tab screen. Each tab's fragment is found by tag (the tab id as a string) or created once
 * and reused.
 */
public class MainActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener {
	ImageView selectedTabView;
	BaseListFragment newsFragment,videoFragment,gameFragment,discountFragment,weiboFragment;
	Fragment tempFragment = null;
	/**
	 * Shows the tab's fragment again when it was added before, else adds it tagged with the tab id,
	 * and commits ft.
	 */
	static void showTab(FragmentTransaction ft, Fragment fragment, int tabId) {
		if(fragment.isAdded()){
			ft.show(fragment);
		}else{
			ft.add(R.id.content,fragment,tabId+"");
		}
		ft.commit();
	}
	@Override
	public void switchFragment(View v,FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		// selectedTabView already points at the tapped view, set in onClick, so this styles the new
		// tab.
		selectedTabView.setBackgroundResource(R.drawable.main_part_bg);
		if(v.getId() == R.id.main_part1){
			// Reusing a tagged fragment avoids a duplicate after the manager restores its state.
			tempFragment = fm.findFragmentByTag(R.id.main_part1+"");
			if (tempFragment!=null) {
				newsFragment = (ArticleListFragment)tempFragment;
			}
			if(newsFragment == null){
				newsFragment = ArticleListFragment.newInstance("news");
			}
			// currentFragment is still the previous tab until the assignment below.
			if(currentFragment != null){
				ft.hide(currentFragment);
			}
			currentFragment = newsFragment;
			showTab(ft,currentFragment,R.id.main_part1);
		}else if(v.getId() == R.id.main_part2){
			tempFragment = fm.findFragmentByTag(R.id.main_part2+"");
			if (tempFragment!=null) {
				// Each cast must match the type created for that tab: part2 PartListFragment,
				// part3 PicListFragment, part4 ArticleListFragment, part5 WeiboListFragment. A
				// mismatch throws ClassCastException.
				videoFragment = (PartListFragment)tempFragment;
			}
			if(videoFragment == null){
				videoFragment = PartListFragment.newInstance("shipin");
			}
			if(currentFragment != null){
				ft.hide(currentFragment);
				
			}
			currentFragment = videoFragment;
			showTab(ft,currentFragment,R.id.main_part2);
		}else if(v.getId() == R.id.main_part3){
			FragmentTransaction fbtFragmentTransaction2 = fm.beginTransaction();
			tempFragment = fm.findFragmentByTag(R.id.main_part3+"");
			if (tempFragment!=null) {
				gameFragment = (PicListFragment)tempFragment;
			}
			if(gameFragment == null){
				gameFragment = PicListFragment.newInstance("yx");
			}
			if(currentFragment != null){
				fbtFragmentTransaction2.hide(currentFragment);
			}
			currentFragment = gameFragment;
			showTab(fbtFragmentTransaction2,currentFragment,R.id.main_part3);
		}else if(v.getId() == R.id.main_part4){
			tempFragment = fm.findFragmentByTag(R.id.main_part4+"");
			if (tempFragment!=null) {
				discountFragment = (ArticleListFragment)tempFragment;
			}
			if(discountFragment == null){
				discountFragment = ArticleListFragment.newInstance("zk");
			}
			if(currentFragment != null){
				ft.hide(currentFragment);
			}
			currentFragment = discountFragment;
			showTab(ft,currentFragment,R.id.main_part4);
		}else if(v.getId() == R.id.main_part5){
			FragmentTransaction fbtFragmentTransaction2 = fm.beginTransaction();
			tempFragment = fm.findFragmentByTag(R.id.main_part5+"");
			if (tempFragment!=null) {
				weiboFragment = (WeiboListFragment)tempFragment;
			}
			if(weiboFragment == null){
				weiboFragment = WeiboListFragment.newInstance("2319088281");
			}
			if(currentFragment != null){
				fbtFragmentTransaction2.hide(currentFragment);
			}
			currentFragment = weiboFragment;
			showTab(fbtFragmentTransaction2,currentFragment,R.id.main_part5);
		}
	}

	@Override
	public ImageView[] createImageViews(int count) {
		// count must be at least 5 or this throws ArrayIndexOutOfBoundsException. Index order is
		// part1 to part5, matching tabButtons in onClick.
		ImageView[] imgs = new ImageView[count];
		imgs[0] = (ImageView) findViewById(R.id.main_part1_move);
		imgs[1] = (ImageView) findViewById(R.id.main_part2_move);
		imgs[2] = (ImageView) findViewById(R.id.main_part3_move);
		imgs[3] = (ImageView) findViewById(R.id.main_part4_move);
		imgs[4] = (ImageView) findViewById(R.id.main_part5_move);
		return imgs;
	}

	@Override
	public void dothings(View v) {
	}

	@Override
	public void setupViews() {
		// selectedTabView is still null here, so onClick(newsbtn) cannot return early and selects the
		// tab named by the "type" extra, tab 1 when absent. It runs before super.setupViews().
		setSubPage(false);
		View newsbtn = findViewById(getIntent().getIntExtra("type", R.id.main_part1));
		findViewById(R.id.main_part1).setOnClickListener(this);
		findViewById(R.id.main_part2).setOnClickListener(this);
		findViewById(R.id.main_part3).setOnClickListener(this);
		findViewById(R.id.main_part4).setOnClickListener(this);
		findViewById(R.id.main_part5).setOnClickListener(this);
		onClick(newsbtn);
		super.setupViews();
	}

	@Override
	public void onClick(View v) {
		if (selectedTabView != null) {
			if (selectedTabView.getId() == v.getId()) {//去除点前点的是当前点的
				return;
			} else
				selectedTabView.setBackgroundDrawable(null);
		}
		selectedTabView = (ImageView) v;
		// While locked, only the indicator moves and fragments stay as they are.
		if (!isLocked)
			switchFragment(v,getSupportFragmentManager());
		else {
			if (v.getId() == R.id.main_part1) {
				moveIndicator(v, tabButtons[0]);
			} else if (v.getId() == R.id.main_part2) {
				moveIndicator(v, tabButtons[1]);
			} else if (v.getId() == R.id.main_part3) {
				moveIndicator(v, tabButtons[2]);
			} else if (v.getId() == R.id.main_part4) {
				moveIndicator(v, tabButtons[3]);
			} else if (v.getId() == R.id.main_part5) {
				moveIndicator(v, tabButtons[4]);
			}
		}
	}

	public void setting(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
	}
}
