/*
 * Callback that receives each loaded page of comments.
 */
package com.calvetix.fragment;

import com.ellavel.model.DataResult;

//文章评论的监听器
public interface CommentListener {

    public void onCommentsLoaded(DataResult entry);
}
