/*
 * Acts on the startup task's message on the handler's thread. Message 4 closes the start screen
 * with a network-error toast. Any other message builds the shared per-user query string, starts
 * the push service and opens the main screen before closing.
 */
package com.calvetix.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.push.PushService;
import com.calvetix.R;
import com.utils.AppConfig;
import com.utils.AppUtils;
import com.utils.JniUtils;
import com.utils.database.PrefsUtil;

import java.net.URLEncoder;

class InitHandler extends Handler {
    final InitActivity activity;

    InitHandler(InitActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            activity.finish();
            AppUtils.showToastRes(R.string.network_error);
            return;
        }
        // The string begins with '&' so it can be appended after existing URL parameters; the
        // device model is URL-encoded because model names can contain spaces.
        ShareApplication.userParams = "&uid=" + PrefsUtil.getString("set_user") + "&e=" + JniUtils.fetchUserKey() + "&platform=a&pid=" + AppConfig.pid + "&mobile=" + URLEncoder.encode(Build.MODEL);
        Intent intent = new Intent();
        intent.setClass(activity, PushService.class);
        activity.startService(intent);
        intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
