/*
 * Posted by AppUtils.dismissProgress. Clearing the reference makes the next show call build a new
 * dialog.
 */
package com.utils;

class DismissProgressRunnable implements Runnable {
  @Override
  public void run() {
    if (AppUtils.progressDialog != null) {
      AppUtils.progressDialog.dismiss();
      AppUtils.progressDialog = null;
    }
  }

}
