/*
 * Handles the Mine bar's third button by opening the help page through JsonParser.openUrl; the
 * address is Setting.hostOf on a default host plus the help path.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class HelpListener implements View.OnClickListener {
    final MineMenuBar menuBar;

    HelpListener(MineMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openUrl(this.menuBar.context, Setting.hostOf("http://videotheme.example/") + "API/help.aspx");
    }
}
