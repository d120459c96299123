/*
 * Tap handler for the theme bar's second item; it opens the personal theme popup through
 * showFirstPanel.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class ThemeFirstPanelClickListener implements View.OnClickListener {
    final ThemeTopMenuBar themeMenu;

    ThemeFirstPanelClickListener(ThemeTopMenuBar themeMenu) {
        this.themeMenu = themeMenu;
    }

    @Override
    public void onClick(View v) {
        themeMenu.showFirstPanel();
    }
}
