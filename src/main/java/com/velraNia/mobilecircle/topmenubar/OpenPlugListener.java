/*
 * Handles the Wallpaper bar's third button by delegating to WallpaperMenuBar.showPlugPanel, which
 * builds and attaches the plug-in popup.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class OpenPlugListener implements View.OnClickListener {
    final WallpaperMenuBar menuBar;

    OpenPlugListener(WallpaperMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        menuBar.showPlugPanel();
    }
}
