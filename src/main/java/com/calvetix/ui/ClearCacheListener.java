/*
 * Dialog click handler that shows a progress message and then starts a ClearCacheThread, so the
 * database reset and file deletion run off the calling thread.
 */
package com.calvetix.ui;

import android.content.DialogInterface;

import com.utils.AppUtils;

class ClearCacheListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppUtils.showProgress(activity, "正在删除数据...");
        new ClearCacheThread(this).start();
    }
}
