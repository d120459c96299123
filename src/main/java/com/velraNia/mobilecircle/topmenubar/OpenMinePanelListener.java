/*
 * Handles the Mine bar's first button by delegating to MineMenuBar.showMinePanel, which builds and
 * attaches the popup.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class OpenMinePanelListener implements View.OnClickListener {
    final MineMenuBar menuBar;

    OpenMinePanelListener(MineMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        this.menuBar.showMinePanel();
    }
}
