/*
 * Handles the Mine bar's second button by delegating to MineMenuBar.openVoiceTool, which opens the
 * voice dialog.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class OpenVoiceListener implements View.OnClickListener {
    final MineMenuBar menuBar;

    OpenVoiceListener(MineMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        this.menuBar.openVoiceTool();
    }
}
