/*
 * Shows cached video results for the current category by reading the response stored under a key
 * built from the category and parsing it with true.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.ixrinix.ConfigPrefs;

class WallpaperLoadTask implements Runnable {
    final VideoWallpaperSearchView searchView;

    WallpaperLoadTask(VideoWallpaperSearchView videoWallpaperSearchView) {
        searchView = videoWallpaperSearchView;
    }


    public void run() {
        // Show the cached response for this category, if any
        String json = ConfigPrefs.getString(searchView.context, "vediowallpaper_" + searchView.category);
        // An empty or missing cache entry does nothing, and a parse error is printed and ignored.
        if (!TextUtils.isEmpty(json)) {
            try {
                searchView.parseVideoResponse(json, true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
