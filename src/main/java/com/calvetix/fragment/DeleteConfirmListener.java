/*
 * Confirms deletion of one favorite by removing its row from the shown list and its record from
 * the listitemfa table, matched by nid.
 */
package com.calvetix.fragment;

import android.content.DialogInterface;

import com.ellavel.model.Article;
import com.utils.database.DatabaseHelper;

/** 确定删除该条记录的监听器 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener parentListener;
    private final int position;
    private final Article item;

    DeleteConfirmListener(DeleteLongClickListener parentListener, int position, Article item) {
        this.parentListener = parentListener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 从列表和本地收藏表中删除该条
        parentListener.fragment.adapter.items.remove(position - 1);
        parentListener.fragment.adapter.notifyDataSetChanged();
        DatabaseHelper dbh = DatabaseHelper.getInstance();
        dbh.deleteRows("listitemfa", "nid=?", new String[]{item.nid});
    }
}
