/*
 * Click handler that opens the wallpaper view's menu panel through showMenuPanel, whichever view
 * was clicked.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class MenuPanelClickListener implements View.OnClickListener {
    final VideoWallpaperView outer;

    MenuPanelClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(View view) {
        outer.showMenuPanel();
    }
}
