/*
 * Opens the detail screen for a tapped picture: each icon's tag holds the PicArticle that bindItem
 * set, and that article is handed to openDetail.
 */
package com.calvetix.fragment;

import android.view.View;

import com.ellavel.model.PicArticle;

/** 每个Item中的图片的点击事件，点击打开详情 */
class PicClickListener implements View.OnClickListener {
    final PicListFragment fragment;

    PicClickListener(PicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PicArticle tag = (PicArticle) view.getTag();
        fragment.openDetail(tag);
    }
}
