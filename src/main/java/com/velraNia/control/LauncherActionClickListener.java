/*
 * Click handler that asks the launcher for this context to perform its app bar action; it does
 * nothing when no launcher exists and swallows any exception.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherActionClickListener implements View.OnClickListener {
    final AppBarView host;

    LauncherActionClickListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        try {
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).performAppBarAction();
            }
        } catch (Exception ignored) {
        }
    }
}
