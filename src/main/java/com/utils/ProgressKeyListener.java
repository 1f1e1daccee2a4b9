/*
 * Set on every progress dialog that AppUtils builds. A key event dismisses the dialog and clears
 * the shared reference. Returning false leaves the event to the dialog's default handling.
 */
package com.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    AppUtils.progressDialog.dismiss();
    AppUtils.progressDialog = null;
    return false;
  }
}
