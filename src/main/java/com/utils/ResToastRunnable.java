/*
 * Posted by AppUtils.showToastRes. It hides the spinner and shows the resource string as a toast.
 * The dialog reference is kept, so the next show call reuses the same dialog.
 */
package com.utils;

import android.widget.Toast;

import com.ellavel.app.ShareApplication;

class ResToastRunnable implements Runnable {
  private final int msg;

  ResToastRunnable(int msg) {
    this.msg = msg;
  }

  @Override
  public void run() {
    if (AppUtils.progressDialog != null) {
      AppUtils.progressDialog.dismiss();
    }
    try {
      Toast.makeText(ShareApplication.instance, ShareApplication.instance.getResources().getString(this.msg), 2000).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
