/*
 * Handles a click on the Font bar's second button: sets the parent DecorThemeList's category to
 * "buy", then switches that list to grid mode.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.DecorThemeList;

class FontBuyListener implements View.OnClickListener {
    final FontMenuBar menuBar;

    FontBuyListener(FontMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        DecorThemeList themeList = (DecorThemeList) menuBar.getParent();
        themeList.category = "buy";
        themeList.showGridMode();
    }
}
