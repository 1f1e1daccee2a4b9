/*
 * Shows a custom content view in a themed Dialog sized to wrap its content. The newest dialog is
 * kept in a static field. Each call replaces that field without dismissing the earlier dialog.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class DialogHelper {
    static Dialog dialog;

    public static Dialog showDialog(Activity activity, View contentView, int themeResId) {
        dialog = new Dialog(activity, themeResId);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // A tap anywhere on the content dismisses this dialog.
        contentView.setOnClickListener(new DismissClickListener(dialog));
        return dialog;
    }
}
