/*
 * ListView with a header that a negative top padding, equal to the header's height, keeps out of
 * view until the user drags down from the top. onTouchEvent divides the drag distance by RATIO and
 * uses it to move the state from DONE to PULL_To_REFRESH to RELEASE_To_REFRESH, with the header
 * padding following the finger. Releasing in RELEASE_To_REFRESH enters REFRESHING and calls the
 * OnRefreshListener. The list then ignores drags until the client calls onRefreshComplete, and
 * updateHeaderByState turns each state into header visuals.
 */
package com.ellavel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.DrawableIds;
import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.utils.database.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView  {

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 2;

	private LayoutInflater inflater;

	private LinearLayout headView;

	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	private RotateAnimation flipAnimation;//动画
	private RotateAnimation reverseFlipAnimation;//反向动画
	private TranslateAnimation bounceAnimation;

	private int state;//状态
	/**
	 * Set when PULL_To_REFRESH turns into RELEASE_To_REFRESH; the next return to PULL_To_REFRESH
	 * consumes it to play the reverse flip, and ACTION_UP or CANCEL clears it.
	 */
	private boolean isPendingRelease;//有否松开状态
	/**
	 * True from the moment a drag at list position 0 records startY until ACTION_UP or CANCEL;
	 * while it is false, moves leave the header alone.
	 */
	private boolean isDragging;

	private int startY;

	private int headWidth;
	private int headHeight;
	private int headPaddingOffset;

	public OnRefreshListener refreshListener;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	Handler handler = new Handler();

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = DONE;
		initView(context);
	}

	/**
	 * 根据当前状态来刷新header视图
	 */
	private void updateHeaderByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			// The -180 flip with fillAfter keeps the arrow turned until it is cleared or the
			// reverse flip plays.
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipAnimation);

			tipsTextView.setText(getResources().getString(ResourceIds.pull_to_refresh_release_label));

			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			// The text is looked up by the view's tag, so that tag must match the one given to
			// onRefreshComplete; an empty value shows the placeholder.
			if("".equals(PrefsUtil.getString("pull_update_time"+getTag()))){//第一次无更新时间
				lastUpdatedTextView.setText("尚未更新");
			}else{
				lastUpdatedTextView.setText(PrefsUtil.getString("pull_update_time"+getTag()));
			}		
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isPendingRelease) {
				isPendingRelease = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
				tipsTextView.setText(getResources().getString(ResourceIds.pull_to_refresh_tap_label));
			} else {
				tipsTextView.setText(getResources().getString(ResourceIds.pull_to_refresh_tap_label));
			}
			Log.v("abc","当前状态，下拉刷新");
			break;

		case REFRESHING:
			// The current height minus the natural height is how far the header sits pulled past
			// rest. For example, a 200 px header with a 100 px natural height in a 1000 px list
			// gives f = 0.1, so the list slides up from 100 px lower to 0.
			float f = (float)(headView.getHeight() - headHeight)/(float)getHeight();
			// Zero padding shows the header at its natural height while refreshing, and the slide
			// hides the jump from its stretched height.
			headView.setPadding(0, 0, 0, 0);
			bounceAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0,
					Animation.RELATIVE_TO_SELF,0,
					Animation.RELATIVE_TO_SELF,f,
					Animation.RELATIVE_TO_SELF,0
			);
			bounceAnimation.setDuration(300);
			bounceAnimation.setAnimationListener(new BounceAnimationListener(this));
			this.setAnimation(bounceAnimation);
			
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(getResources().getString(ResourceIds.pull_to_refresh_refreshing_label));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			// Holds the header's current height, read before the padding below changes it. The
			// slide starts at most one header height down: a 40 px header in a 1000 px list gives
			// 0.04, while a 250 px header is capped at 0.1.
			int paddingTop = headView.getHeight();
			headView.setPadding(0, -1 * headHeight, 0, 0);
			float f2;
			if(paddingTop <= headHeight){
				f2 = (float)paddingTop/(float)getHeight();
			}else{
				f2 = (float)headHeight/(float)getHeight();
			}
			bounceAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, //X
					Animation.RELATIVE_TO_SELF, 0,//Y
					Animation.RELATIVE_TO_SELF, f2,
					Animation.RELATIVE_TO_SELF, 0
			);
			bounceAnimation.setDuration(300);
			bounceAnimation.setAnimationListener(new BounceAnimationListener(this));
			this.setAnimation(bounceAnimation);			

			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(DrawableIds.ic_pulltorefresh_arrow);
			tipsTextView.setText(getResources().getString(ResourceIds.pull_to_refresh_tap_label));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// The header is inflated without a parent, so it may have no layout params; measureView
		// then supplies fill-width, wrap-height defaults.
		headView = (LinearLayout) inflater.inflate(LayoutIds.head, null);

		arrowImageView = ((ImageView) headView.findViewById(ViewIds.head_arrowImageView));
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(50);
		progressBar = ((ProgressBar) headView.findViewById(ViewIds.head_progressBar));
		tipsTextView = ((TextView) headView.findViewById(ViewIds.head_tipsTextView));
		lastUpdatedTextView = ((TextView) headView.findViewById(ViewIds.head_lastUpdatedTextView));

		// The header is not laid out yet, so it is measured here by hand to learn the height
		// needed to hide it.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();
		Log.v("size", "width:" + headWidth + " height:" + headHeight);
		addHeaderView(headView);

		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
	}

	private void measureView(View child) {
		android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so the width is not bounded; the height is exact only
		// for a positive fixed size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void invokeRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Must run on the UI thread once the work started by onRefresh ends; if the tag differs from
	 * the view's getTag(), the time is saved under a key the header never reads.
	 */
	public void onRefreshComplete(String tag) {
		state = DONE;
		PrefsUtil.putString("pull_update_time"+tag,getResources().getString(ResourceIds.pull_to_refresh_update)+dateFormat.format(new Date()));
		updateHeaderByState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press starts a drag only when the first row is visible and no drag is running;
			// otherwise ACTION_MOVE may start it later.
			if (getFirstVisiblePosition() == 0 && !isDragging) {
				startY = (int) event.getY();
				isDragging = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Releasing below the threshold snaps the header back, and releasing past it starts
			// the refresh; a cancel, when a parent takes the touch, ends the drag the same way.
			// PULL is switched to DONE first, so the later check cannot also fire.
			if (state == REFRESHING){
			}else if(state == PULL_To_REFRESH){
				state = DONE;
				updateHeaderByState();
				Log.v("abc","由下拉刷新状态，到done状态");
			}
			if( state == RELEASE_To_REFRESH){
				state = REFRESHING;
				updateHeaderByState();
				invokeRefresh();
			}
			isDragging = false;
			isPendingRelease = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int temp = (int) event.getY();
			// If the press came while the list was scrolled, the first move at the top becomes the
			// drag start, so the pull is measured from there.
			if(!isDragging && getFirstVisiblePosition() == 0){
				// 在move时记录起始位置
				Log.v("abc","在move时候记录下位置");
				isDragging = true;
				startY = temp;
			}
			int i;
			// Moves are ignored while refreshing, so the header keeps its natural height until
			// onRefreshComplete.
			if(state != REFRESHING && isDragging){
				if(state == RELEASE_To_REFRESH){
					// 往回推到刷新高度以内，回到下拉刷新状态
					if(((temp - startY) / RATIO < headHeight) && (temp - startY) / RATIO  > 0){
						state = PULL_To_REFRESH;
						updateHeaderByState();
						Log.v("abc","由松开刷新状态转变到下拉刷新状态");
					}
					//下拉到刚开始，还原原状
					else if ((temp - startY) / RATIO <= 0 ){
						state = DONE;
						updateHeaderByState();
						Log.v("abc", "由松开刷新状态转变到done状态");
					}
				}
				// These checks run in order within one event, so a state set above is tested again
				// below; for example, DONE becomes PULL_To_REFRESH and gets its padding in the
				// same move.
				if(state == PULL_To_REFRESH){
					//下拉到最大值，箭头翻转，准备刷新
					if((temp - startY) / RATIO >= headHeight ){
						state = RELEASE_To_REFRESH;
						isPendingRelease = true;
						updateHeaderByState();
						Log.v("abc","由done或者下拉刷新状态转变到松开刷新");
					}
					// 下拉到刚开始，还原现状
					else if (temp - startY <= 0) {
						state = DONE;
						updateHeaderByState();
						Log.v("abc","由DOne或者下拉刷新状态转变到done状态");
					}
				}
				// 还没有执行下拉刷新
				if (state == DONE) {
					// Because of integer division, a 1 px drag stays DONE, while 2 px gives 1 and
					// starts PULL_To_REFRESH.
					if ((temp - startY) / RATIO > 0) {
						state = PULL_To_REFRESH;
						updateHeaderByState();
					}
				}
				
				// 更新paddingTop
				if (state == PULL_To_REFRESH) {
					i = headHeight * -1;
					int j = (temp - startY) / RATIO;
					// The padding is drag/RATIO minus headHeight: a 60 px drag gives 30 − 100 =
					// −70, showing 30 px of the header.
					headView.setPadding(0, j +i , 0, 0);
					headView.invalidate();
				}
				
				if (state == RELEASE_To_REFRESH) {
					// Past the threshold the padding turns positive and the header grows beyond
					// its natural height: a 260 px drag gives 130 − 100 = 30.
					headView.setPadding(0, (temp - startY) / RATIO - headHeight, 0, 0);
					headPaddingOffset = (temp-startY)/RATIO - headHeight;
					headView.invalidate();
				}
			}			
		}	
		// Every event still reaches ListView, so the list keeps scrolling normally and ListView's
		// result is returned.
		return super.onTouchEvent(event);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
}
