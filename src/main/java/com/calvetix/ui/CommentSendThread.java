/*
 * Posts one comment off the main thread, passing the article id, the account username, the
 * captured text and the activity's handler.
 */
package com.calvetix.ui;

class CommentSendThread extends Thread {
    final CommentActivity activity;
    private final String commentText;

    CommentSendThread(CommentActivity activity, String commentText) {
        this.activity = activity;
        this.commentText = commentText;
    }

    public void run() {
        activity.postComment(activity.articleId, activity.account.username, this.commentText, activity.handler);
    }
}
