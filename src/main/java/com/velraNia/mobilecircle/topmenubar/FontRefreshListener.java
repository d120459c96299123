/*
 * Handles the Font bar's third button by switching the parent DecorThemeList to detail mode;
 * unlike the grid buttons, it leaves the category unchanged.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.DecorThemeList;

class FontRefreshListener implements View.OnClickListener {
    final FontMenuBar menuBar;

    FontRefreshListener(FontMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        ((DecorThemeList) menuBar.getParent()).showDetailMode();
    }
}
