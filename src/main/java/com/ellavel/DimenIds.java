/*
 * Names four int identifiers; only image_thumbnail_spacing, set inline, is a compile-time constant
 * copied into callers.
 */
package com.ellavel;

public final class DimenIds {
    public static final int image_detail_pager_margin;
    public static final int image_home_size;
    public static final int image_thumbnail_size;
    public static final int image_thumbnail_spacing = 2131034114;

    static {
        image_detail_pager_margin = 2131034115;
        image_home_size = 2131034112;
        image_thumbnail_size = 2131034113;
    }
}
