/*
 * Closes the launcher's popups when the web view is clicked. The call is skipped when no launcher
 * instance exists for the context, and any exception it throws is discarded.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherClickListener implements View.OnClickListener {
    final WebPanel panel;
    private final Context context;

    LauncherClickListener(WebPanel webPanel, Context context) {
        panel = webPanel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            if (Launcher.getInstance(context) != null) {
                Launcher.getInstance(context).closePopups();
            }

        } catch (Exception ex) {
        }
    }
}
