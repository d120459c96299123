/*
 * Keeps one process-wide, size-bounded LRU cache of bitmaps keyed by strings. getInstance creates
 * it on the first call, and later calls return that instance whatever context they pass.
 * loadBitmap and getOrLoad check the cache, load on a miss or a recycled bitmap, and pass the
 * result to put.
 */
package com.miraria.mobiletool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance = null;
    private LruCache<String, Bitmap> cache;
    private Context context;

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }

        return instance;
    }

    /**
     * An Activity is swapped for its application context so the long-lived singleton does not hold
     * the Activity.
     */
    private BitmapCache(Context context) {
        if ((context == null) || !(context instanceof Activity)) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }

        // The limit is in bytes, matching BitmapLruCache.sizeOf, so a 256 MB heap gives 32 MB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new BitmapLruCache(this, cacheSize);
    }

    public void put(String key, Bitmap value) {
        // Stores only when the key is absent and the value is non-null. LruCache rejects null
        // values, and an existing entry is never replaced.
        if ((get(key) == null) && (value != null)) {
            cache.put(key, value);
        }
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public void clear() {
        if ((cache != null) && (cache.size() > 0)) {
            cache.evictAll();
        }
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap loadBitmap(String path, String fileName) {
        String key = path + fileName;
        Bitmap bm = get(key);
        if ((bm == null) || bm.isRecycled()) {
            bm = SystemInfo.getComponentIcon(context, path, fileName);
            put(key, bm);
        }

        return bm;
    }

    public Bitmap getOrLoad(String key, BitmapLoader loader) {
        Bitmap bm = get(key);
        if ((bm == null) || bm.isRecycled()) {
            bm = loader.load();
            put(key, bm);
        }

        return bm;
    }

    public interface BitmapLoader {
        public Bitmap load();
    }
}
