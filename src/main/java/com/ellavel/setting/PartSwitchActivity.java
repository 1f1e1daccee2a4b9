/*
 * Base for screens with five tabs and a sliding indicator image per tab. Subclasses supply
 * switchPart to change fragments and btn_click for taps. onCreate picks the starting tab from the
 * init_part extra. moveIndicator animates the current indicator toward the tapped tab, and
 * MoveAnimationListener then calls switchPart and selectView, so the swap happens after the slide.
 */
package com.ellavel.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;

public abstract class PartSwitchActivity extends FragmentActivity
{

	public FragmentManager fragmentManager = null;
	public int partCount = 5;
	public ImageView[] partViews;
	public ImageView currentView;
	public boolean animating = false;
	public boolean hasSelection = false;
	public TextView titleView = null;
	public Fragment currentFragment;

	void selectView(View newPartView)
	{
		// Only one indicator is visible at a time: the old one is hidden, and the new one becomes
		// currentView.
		currentView.setVisibility(View.INVISIBLE);

		newPartView.setVisibility(View.VISIBLE);
		currentView = (ImageView) newPartView;
	}

	public abstract void btn_click(View arg0);

	public abstract void switchPart(View oldView, FragmentManager fm);

	public void initViews()
	{
	}

	public void close(View v)
	{
		this.finish();
	}

	public void moveIndicator(View oldView, View newView)
	{
		// The slide covers the gap between the two left edges, so moving from left 0 to left 200
		// travels 200 pixels. Without fill-after, the image snaps back, and selectView then shows
		// the target indicator.
		TranslateAnimation trans = new TranslateAnimation(0,
				(newView.getLeft() - currentView.getLeft()), 0, 0);
		System.out.println(newView.getLeft() - currentView.getLeft());
		currentLeft = newView.getLeft();
		trans.setDuration(400);
		trans.setFillAfter(false);
		trans.setAnimationListener(new MoveAnimationListener(this, oldView, newView));
		currentView.startAnimation(trans);
	}

	public ImageView[] createPartViews(int partCount)
	{
		// Exactly five slots are filled, so partCount must be at least 5.
		ImageView[] partViews = new ImageView[partCount];
		partViews[0] = (ImageView) findViewById(ViewIds.main_part1_move);
		partViews[1] = (ImageView) findViewById(ViewIds.main_part2_move);
		partViews[2] = (ImageView) findViewById(ViewIds.main_part3_move);
		partViews[3] = (ImageView) findViewById(ViewIds.main_part4_move);
		partViews[4] = (ImageView) findViewById(ViewIds.main_part5_move);
		return partViews;
	}

	int currentLeft = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.st_shoucang);
		int initPart = this.getIntent().getIntExtra("init_part", 0);

		fragmentManager = getSupportFragmentManager();
		partViews = createPartViews(partCount);
		// init_part defaults to 0 and must be in the range 0–4 to index partViews.
		currentView = partViews[initPart];
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
