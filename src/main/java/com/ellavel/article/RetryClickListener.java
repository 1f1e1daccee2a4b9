/*
 * Retry click handler. It asks the owner to refresh the article, then makes the loading text
 * unclickable, shows the progress bar and sets the loading message.
 */
package com.ellavel.article;

import android.view.View;

import com.ellavel.ResourceIds;

class RetryClickListener implements View.OnClickListener {
    final ArticleDetailActivity owner;

    RetryClickListener(ArticleDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.refreshArticle();
        owner.loadingText.setClickable(false);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.loadingText.setText(owner.getResources().getString(ResourceIds.loading));
    }
}
