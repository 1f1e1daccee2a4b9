/*
 * Handles a pick in the share dialog by starting the sharing screen with the chosen target name
 * and the current item's text, id, title and image URL.
 */
package com.calvetix.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.weibo.WeibofenxiangActivity;
import com.calvetix.R;
import com.utils.UrlConfig;

class ShareItemListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    ShareItemListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes wb_list_name_a, while VideoActivity's dialog lists wb_list_name. The two
        // arrays must keep the same order and length, or the wrong name is sent.
        String sname = activity.getResources().getStringArray(R.array.wb_list_name_a)[which];
        Intent intent = new Intent();
        intent.setClass(activity, WeibofenxiangActivity.class);
        intent.putExtra("sname", sname);
        // shortID is title + two spaces + des. A null title shows as "null".
        intent.putExtra("shortID", activity.currentItem.title + "  " + activity.currentItem.des);
        intent.putExtra("aid", activity.currentItem.nid);
        intent.putExtra("title", activity.currentItem.title);
        // icon is used as a path relative to mainUrl.
        intent.putExtra("shareURL", UrlConfig.mainUrl + activity.currentItem.icon);
        activity.startActivity(intent);
    }
}
