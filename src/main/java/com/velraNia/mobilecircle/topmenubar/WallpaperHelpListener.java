/*
 * Handles the Wallpaper bar's fourth button by opening the shared TopMenuActions menu panel, the
 * same action as the Font bar's fourth button.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class WallpaperHelpListener implements View.OnClickListener {
    final WallpaperMenuBar menuBar;

    WallpaperHelpListener(WallpaperMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openMenuPanel(menuBar.context);
    }
}
