/*
 * Tap handler for the theme bar's third item; it opens the font center through TopMenuActions with
 * the bar's context.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class ThemeFooterClickListener implements View.OnClickListener {
    final ThemeTopMenuBar themeMenu;

    ThemeFooterClickListener(ThemeTopMenuBar themeMenu) {
        this.themeMenu = themeMenu;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openFontCenter(themeMenu.context);
    }
}
