/*
 * Returns true for every touch, so the view it is set on consumes all touch events.
 */
package com.ellavel.article;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ArticleDetailActivity owner;

    ConsumeTouchListener(ArticleDetailActivity activity) {
        owner = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
