/*
 * Cache loader that builds the wallpaper bitmap for the cache key, sized to the screen and named
 * from the theme prefix plus wall, saves it as the wallpaper, and returns it to the cache.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;

import com.miraria.mobiletool.BitmapCache;

final class WallpaperBitmapLoader implements BitmapCache.BitmapLoader {
    final Context context;
    final String cacheKey;

    WallpaperBitmapLoader(Context context, String cacheKey) {
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public Bitmap load() {
        Bitmap t = com.miraria.mobiletool.Setting.loadBitmap(this.context, this.cacheKey, Setting.themePrefix + "wall",
                com.miraria.mobiletool.Setting.screenWidth, com.miraria.mobiletool.Setting.screenHeight);
        Setting.saveWallpaper(this.context, t);
        return t;
    }
}
