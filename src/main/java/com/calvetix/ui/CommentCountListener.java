/*
 * Shows a loaded comment result on ArticleCommentsActivity by writing its date field, wrapped in
 * parentheses, into the activity's commentCount text.
 */
package com.calvetix.ui;

import com.ellavel.model.DataResult;
import com.calvetix.fragment.CommentListener;

class CommentCountListener implements CommentListener {
    final ArticleCommentsActivity activity;

    CommentCountListener(ArticleCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentsLoaded(DataResult commentItem) {
        // For example, a date value of 12 is shown as (12).
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(commentItem.date);
        sb.append(")");
        activity.commentCount.setText(sb.toString());
    }
}
