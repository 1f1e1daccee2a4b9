/*
 * Background loader that fetches the article list for the owner's current article and reports the
 * outcome on the owner's handler. It sends 1 when a list arrives, 10004 for a null list or a JSON
 * error, and 4 for any other failure.
 */
package com.ellavel.article;

import org.json.JSONException;

class LoadThread extends Thread {
    final ArticleDetailActivity owner;

    LoadThread(ArticleDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        try {
            ArticleDetailActivity.articles = owner.fetchList(owner.currentArticle.nid);
            if (ArticleDetailActivity.articles != null) {
                owner.handler.sendEmptyMessage(1);
            } else {
                owner.handler.sendEmptyMessage(10004);
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                owner.handler.sendEmptyMessage(10004);
            } else {
                owner.handler.sendEmptyMessage(4);
            }
            e.printStackTrace();
        }
    }
}
