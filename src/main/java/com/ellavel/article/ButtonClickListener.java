/*
 * Forwards every click on the views it is attached to to ArticleDetailActivity.but_click.
 */
package com.ellavel.article;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ArticleDetailActivity owner;

    ButtonClickListener(ArticleDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.but_click(v);
    }
}
