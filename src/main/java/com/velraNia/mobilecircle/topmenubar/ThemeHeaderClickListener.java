/*
 * Tap handler for the theme bar's fourth item; it opens the wallpaper menu panel through
 * TopMenuActions with the bar's context.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class ThemeHeaderClickListener implements View.OnClickListener {
    final ThemeTopMenuBar themeMenu;

    ThemeHeaderClickListener(ThemeTopMenuBar themeMenu) {
        this.themeMenu = themeMenu;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openWallpaperMenuPanel(themeMenu.context);
    }
}
