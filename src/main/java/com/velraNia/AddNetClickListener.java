/*
 * Click handler that asks the launcher for the owning wallpaper view's stored context to open its
 * network wallpaper source.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.launcher.Launcher;

class AddNetClickListener implements View.OnClickListener {
    final RandomWallpaperView owner;

    AddNetClickListener(RandomWallpaperView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Launcher.getLauncher(owner.context83).openNetWallpaper();
    }
}
