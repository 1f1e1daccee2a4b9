/*
 * Startup work run off the main thread. On first run it registers the device and loads the part
 * list; otherwise it only waits. It then signals InitHandler with 1 on success or 4 on failure.
 */
package com.calvetix.ui;

import com.ellavel.startup.ServerApi;
import com.utils.AppConfig;
import com.utils.database.PrefsUtil;

class InitTask implements Runnable {
    final InitActivity activity;

    InitTask(InitActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 首次启动时先向服务器注册
        if ("".equals(PrefsUtil.getString("set_user"))) {
            try {
                ServerApi.registerDevice(AppConfig.pid, activity);
                // The tabs are seeded before the main screen is started. Any exception here sends 4 instead.
                activity.dataManager.loadPartList();
                activity.initHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                activity.initHandler.sendEmptyMessage(4);
                e.printStackTrace();
            }
            // Returning here means the first-run path never also waits the two seconds below.
            return;
        }
        try {
            // Returning users only wait two seconds, which keeps the start screen visible before
            // message 1 is sent.
            Thread.sleep(2000);
            activity.initHandler.sendEmptyMessage(1);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
