/*
 * Top-menu handler that asks the Launcher found for the menu bar's context to open its desktop
 * setting item; when no launcher is found, nothing happens.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

class DesktopSettingClickListener implements View.OnClickListener {


	final ControlTopMenuBar menuBar;

    DesktopSettingClickListener(ControlTopMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    public void onClick(View v) {
        if (Launcher.getLauncher(this.menuBar.context) != null) {
            Launcher.getLauncher(this.menuBar.context)
                    .open(Launcher.getLauncher(this.menuBar.context).desktopSettingItem());
        }
    }
}
