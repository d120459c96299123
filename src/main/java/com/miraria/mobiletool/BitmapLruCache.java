/*
 * Measures each cached bitmap in bytes as row bytes times height, so the LRU limit set by
 * BitmapCache is a byte budget; for example, 4,000-byte rows over 500 rows count as 2,000,000.
 */
package com.miraria.mobiletool;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
