/*
 * Handles the Wallpaper bar's first button by delegating to WallpaperMenuBar.showWallpaperPanel,
 * which builds the wallpaper source popup.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class OpenWallpaperListener implements View.OnClickListener {
    final WallpaperMenuBar menuBar;

    OpenWallpaperListener(WallpaperMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        menuBar.showWallpaperPanel();
    }
}
