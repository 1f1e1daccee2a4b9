/*
 * Long-press handler for favorites lists that asks for confirmation before deleting a row. The
 * pressed position and item are passed on to the listener of the confirm button.
 */
package com.calvetix.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.model.Article;

/** 该页面Item的长按监听。效果为弹出对话框，询问是否删除该条记录 */
class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {
    final ArticleListFragment fragment;

    DeleteLongClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The item is read through the AdapterView, so this position includes header rows.
        Article itemEntity = (Article) parent.getItemAtPosition(position);
        new AlertDialog.Builder(this.fragment.getActivity()).setMessage("您确认要删除本条记录吗？")
                .setPositiveButton("确定",
                        new DeleteConfirmListener(this, position, itemEntity))
                .setNegativeButton("取消", new CancelClickListener(this))
                .show();
        // Returning true consumes the long press so it is not handled further.
        return true;
    }
}
