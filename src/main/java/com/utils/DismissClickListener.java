package com.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    // Dismisses the dialog DialogHelper showed last, not necessarily the one clicked.
    DialogHelper.dialog.dismiss();
  }
}
