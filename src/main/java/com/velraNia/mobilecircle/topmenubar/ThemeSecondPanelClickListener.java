/*
 * Tap handler for the theme bar's first item; it opens the theme browsing popup through
 * showSecondPanel.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class ThemeSecondPanelClickListener implements View.OnClickListener {
    final ThemeTopMenuBar themeMenu;

    ThemeSecondPanelClickListener(ThemeTopMenuBar themeMenu) {
        this.themeMenu = themeMenu;
    }

    @Override
    public void onClick(View v) {
        themeMenu.showSecondPanel();
    }
}
