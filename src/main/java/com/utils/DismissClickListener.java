package com.utils;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
  private final Dialog dialog;

  DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Dismisses the dialog whose content was clicked.
    dialog.dismiss();
  }
}
