/*
 * Holds bitmaps keyed by strings in an LruCache that weighs each entry by AppUtils.getBitmapSize,
 * so maxSize bounds the summed sizes rather than the number of entries.
 */
package com.utils.database;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.utils.AppUtils;

class BitmapLruCache extends LruCache {
    final ImageCache owner;

    BitmapLruCache(ImageCache owner,int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    /**
     * Measures a cache entry by the size of its bitmap
     */
    protected int sizeOfBitmap(String key,Bitmap value) {
            return AppUtils.getBitmapSize(value);
    }

    @Override
    protected int sizeOf(Object key, Object val) {
        // Keys must be Strings and values Bitmaps, or these casts throw ClassCastException.
        return sizeOfBitmap((String)key, (Bitmap) val);
    }
}
