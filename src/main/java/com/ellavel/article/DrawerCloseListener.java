/*
 * Resets ArticleDetailActivity's showDesButton to the expand image when the sliding drawer closes.
 */
package com.ellavel.article;

import android.widget.SlidingDrawer;

import com.ellavel.DrawableIds;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final ArticleDetailActivity owner;

    DrawerCloseListener(ArticleDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onDrawerClosed() {
        owner.showDesButton.setImageResource(DrawableIds.draw_expend_btn);
    }
}
