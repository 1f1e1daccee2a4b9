/*
 * Views of one tile, namely icon, title and play logo, which are reused when the row is bound.
 */
package com.calvetix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Item应该出现的控件类 */
class PicViewHolder {
    public ImageView icon;
    public TextView title;
    public View playLogo;
}
