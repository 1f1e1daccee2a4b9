/*
 * Posted by AppUtils.showToast. It hides the spinner without clearing the shared reference and
 * shows the text as a toast. Errors from the toast are logged.
 */
package com.utils;

import android.widget.Toast;

import com.ellavel.app.ShareApplication;

class ToastRunnable implements Runnable {
  private final String msg;

  ToastRunnable(String msg) {
    this.msg = msg;
  }

  @Override
  public void run() {
    if (AppUtils.progressDialog != null) {
      AppUtils.progressDialog.dismiss();
    }
    try {
      Toast.makeText(ShareApplication.instance, this.msg, 2000).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
