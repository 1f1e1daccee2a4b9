/*
 * Holds the tile views of one gallery row and is kept as the row view's tag.
 */
package com.calvetix.fragment;

/** 一行中各项的控件 */
class PicRowHolder {
    public PicViewHolder[] items;
}
