/*
 * Top-menu handler that asks the Launcher for the bar's context to open its system setting item;
 * when no launcher is found, nothing happens.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

class SystemSettingClickListener implements View.OnClickListener {

	final ControlTopMenuBar menuBar;

    SystemSettingClickListener(ControlTopMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    public void onClick(View v) {
        if (Launcher.getLauncher(this.menuBar.context) != null) {
            Launcher.getLauncher(this.menuBar.context)
                    .open(Launcher.getLauncher(this.menuBar.context).systemSettingItem());
        }
    }
}
