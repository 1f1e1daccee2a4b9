package com.utils;

import android.content.Context;
import android.view.View;

/**
 * Has only the code constructor, so it cannot be inflated from XML.
 */
public class PlaceholderView extends View {
  public PlaceholderView(Context context) {
    super(context);
  }
}
