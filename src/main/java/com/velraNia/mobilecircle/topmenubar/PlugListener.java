/*
 * Handles the Wallpaper bar's second button by showing iframe 2 directly in the parent
 * WallpaperDiyView, with no popup in between.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.WallpaperDiyView;

class PlugListener implements View.OnClickListener {
    final WallpaperMenuBar menuBar;

    PlugListener(WallpaperMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        ((WallpaperDiyView) menuBar.getParent()).showIframe(2);
    }
}
