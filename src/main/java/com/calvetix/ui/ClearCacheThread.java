/*
 * Background worker that resets the database, deletes the cache directory tree through the setting
 * activity, then closes the progress message and shows a done toast.
 */
package com.calvetix.ui;

import com.calvetix.R;
import com.utils.AppUtils;
import com.utils.Constants;
import com.utils.database.DatabaseHelper;

class ClearCacheThread extends Thread {
    final ClearCacheListener parentListener;

    ClearCacheThread(ClearCacheListener listener) {
        this.parentListener = listener;
    }

    public void run() {
        DatabaseHelper.getInstance().resetDatabase();
        parentListener.activity.deleteRecursive(Constants.cachePath);
        // Dismissed only after both deletions have returned, so the progress covers the whole
        // wipe.
        AppUtils.dismissProgress();
        AppUtils.showToastRes(R.string.setting_cleanup);
    }
}
