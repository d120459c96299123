/*
 * Handles the Font bar's fourth button by opening the shared TopMenuActions menu panel with the
 * bar's context.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class FontHelpListener implements View.OnClickListener {
    final FontMenuBar menuBar;

    FontHelpListener(FontMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openMenuPanel(menuBar.context);
    }
}
