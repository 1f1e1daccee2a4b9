package com.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListenerAlt implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Same as ProgressKeyListener: any key dismisses the shared dialog and clears it.
    AppUtils.progressDialog.dismiss();
    AppUtils.progressDialog = null;
    return false;
  }
}
