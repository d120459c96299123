/*
 * Click handler for the browser's back button: it first hides the launcher panel, then moves the
 * web view back one page if its history allows.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class BackButtonClickListener implements View.OnClickListener {
    private final WindowsIE windowsIE;
    private final Context context;

    BackButtonClickListener(WindowsIE windowsIE, Context context) {
        this.windowsIE = windowsIE;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // getLauncher can return null for this context, so the panel is hidden only when a
        // launcher exists.
        if (Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).setPanelVisible(false);
        }

        if (this.windowsIE.canGoBack()) {
            this.windowsIE.webContainer.webView.goBack();
        }
    }
}
