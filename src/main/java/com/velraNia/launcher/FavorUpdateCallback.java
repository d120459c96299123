/*
 * Receives a list of wallpaper paths, applies the first one as the wallpaper and broadcasts an
 * update to favourites listeners.
 */
package com.velraNia.launcher;

import android.content.Intent;

import com.velraNia.mobilecircle.DecorWallpaperDetail;
import com.velraNia.mobilecircle.tool.ResultListener;

import java.util.ArrayList;

class FavorUpdateCallback implements ResultListener {

    final Launcher launcher;

    FavorUpdateCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(Object arrayListObj) {
        // A null or empty list does nothing; in a list of several paths only index 0 is used.
        ArrayList<String> arrayList = (ArrayList<String>) arrayListObj;
        if (arrayList != null && arrayList.size() > 0) {
            String wallpaperPath = arrayList.get(0);
            // Random wallpaper rotation is switched off first, so the chosen wallpaper is not
            // replaced.
            launcher.setRandomWall(false);
            DecorWallpaperDetail.applyWallpaper(launcher, wallpaperPath);
            Intent intent = new Intent("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
            // Receivers of the favour-update action read this flag value 6.
            intent.putExtra("FAVOR_FLAG_UPDATE_DATA", 6);
            launcher.sendBroadcast(intent);
        }
    }

}
