/*
 * Handles the download button on the wallpaper detail page: clicks are ignored until an image has
 * loaded, then the launcher's wallpaper state is set to false before setAsWallpaper runs with
 * isDing true, so a successful apply broadcasts and notifies the launcher.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.launcher.Launcher;

class SetWallpaperClickListener implements View.OnClickListener {
    final DecorWallpaperDetail owner;

    SetWallpaperClickListener(DecorWallpaperDetail decorWallpaperDetail) {
        owner = decorWallpaperDetail;
    }

    @Override
    public void onClick(View v) {
        if (!owner.wallpaperLoaded) {
           return;
        }
        Launcher.getLauncher(owner.hostContext).setWallpaperState(false);
        owner.setAsWallpaper(true);
    }
}
