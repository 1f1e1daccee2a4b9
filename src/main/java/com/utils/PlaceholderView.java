/*
 * A View with just a context constructor. It adds no drawing or layout logic of its own.
 */
package com.utils;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
  public PlaceholderView(Context context) {
    super(context);
  }
}
