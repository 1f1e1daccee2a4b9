/*
 * Switches ArticleDetailActivity's showDesButton to the highlighted image when the sliding drawer
 * opens.
 */
package com.ellavel.article;

import android.widget.SlidingDrawer;

import com.ellavel.DrawableIds;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final ArticleDetailActivity owner;

    DrawerOpenListener(ArticleDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onDrawerOpened() {
        owner.showDesButton.setImageResource(DrawableIds.draw_exnd_btn_h);
    }
}
