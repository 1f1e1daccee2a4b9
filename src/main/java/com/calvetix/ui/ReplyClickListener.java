/*
 * Opens the comment-writing screen for the article shown in the comments list, passing the article
 * id under the extra "id".
 */
package com.calvetix.ui;

import android.content.Intent;
import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final ArticleCommentsActivity activity;

    ReplyClickListener(ArticleCommentsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", activity.articleId);
        intent.setClass(activity, CommentActivity.class);
        activity.startActivity(intent);
    }
}
