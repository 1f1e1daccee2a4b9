package com.calvetix.fragment;

import com.ellavel.model.CommentItem;

//文章评论的监听器
public interface CommentListener {

    public void onCommentsLoaded(CommentItem entry);
}
