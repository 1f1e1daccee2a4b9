/*
 * Pager callback for ArticleDetailActivity that ignores single taps and long presses and toggles
 * the activity's bars only on onDismiss.
 */
package com.ellavel.article;

import com.ellavel.view.ViewPagerListener;

class BarToggleCallback implements ViewPagerListener {
    final ArticleDetailActivity owner;

    BarToggleCallback(ArticleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onDismiss() {
        owner.toggleBars();
    }
}
