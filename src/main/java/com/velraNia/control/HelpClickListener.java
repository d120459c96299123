/*
 * Top-menu handler that asks the Launcher for the bar's context to open its help item as a page,
 * passing false; when no launcher is found, nothing happens.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

class HelpClickListener implements View.OnClickListener {

	final ControlTopMenuBar menuBar;

    HelpClickListener(ControlTopMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    public void onClick(View v) {
        if (Launcher.getLauncher(this.menuBar.context) != null) {
            Launcher.getLauncher(this.menuBar.context).openPage(
                    Launcher.getLauncher(this.menuBar.context).helpItem(), false);
        }
    }
}
