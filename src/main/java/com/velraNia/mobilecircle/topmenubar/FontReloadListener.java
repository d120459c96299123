/*
 * Handles the Font bar's first button: clears the parent DecorThemeList's category to an empty
 * string, then switches that list to grid mode.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.DecorThemeList;

class FontReloadListener implements View.OnClickListener {
    final FontMenuBar menuBar;

    FontReloadListener(FontMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        DecorThemeList themeList = (DecorThemeList) menuBar.getParent();
        themeList.category = "";
        themeList.showGridMode();
    }
}
