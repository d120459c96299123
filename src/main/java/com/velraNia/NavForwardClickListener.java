/*
 * Forward-button handler: it calls the launcher's showStartMenu(false), then moves the WebView one
 * page forward when its history allows.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class NavForwardClickListener implements View.OnClickListener {
    final Context context;
    final MapNavigator navigator;

    NavForwardClickListener(MapNavigator mapNavigator, Context context) {
        this.navigator = mapNavigator;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Launcher errors are swallowed so that the forward step below still runs.
        try {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).showStartMenu(false);
            }
        } catch (Exception e) {
        }
        // At the end of the history the click changes nothing.
        if (this.navigator.webView.canGoForward()) {
            this.navigator.webView.goForward();
        }
    }
}
