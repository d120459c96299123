/*
 * Handles a refresh click for one WindowsIE window, using the stored context only to find the
 * launcher whose panel it hides.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Hides the launcher panel, then reloads the page.
 */
class RefreshButtonClickListener implements View.OnClickListener {
    private final WindowsIE windowsIE;
    private final Context context;

    RefreshButtonClickListener(WindowsIE windowsIE, Context context) {
        this.windowsIE = windowsIE;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).setPanelVisible(false);
        }
        // The reload runs even when no launcher is found.
        this.windowsIE.reload();
    }
}
