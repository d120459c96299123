/*
 * Click handler that asks the launcher for the owning wallpaper view's stored context to open its
 * local wallpaper picker.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.launcher.Launcher;

class AddLocalClickListener implements View.OnClickListener {
    final RandomWallpaperView owner;

    AddLocalClickListener(RandomWallpaperView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Launcher.getLauncher(owner.context83).openLocalWallpaper();
    }
}
