/*
 * Back button for the map page: it first clears the launcher's loading state, ignoring any error,
 * then moves the web view back one page if it has history.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class MapBackClickListener implements View.OnClickListener {
    final MapNavigator navigator;
    final Context context;

    MapBackClickListener(MapNavigator navigator, Context context) {
        this.navigator = navigator;
        this.context = context;
    }

    public void onClick(View v) {
        try {
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).setLoadingState(false);
        } catch (Exception e) {}

        if (navigator.webView.canGoBack())
            navigator.webView.goBack();
    }
}
