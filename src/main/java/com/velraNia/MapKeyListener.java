/*
 * Key listener for the navigator that consumes Enter key-down events and lets every other key and
 * action pass through.
 */
package com.velraNia;

import android.view.KeyEvent;
import android.view.View;

class MapKeyListener implements View.OnKeyListener {
    final MapNavigator navigator;

    MapKeyListener(MapNavigator mapNavigator) {
        this.navigator = mapNavigator;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves key-up and other actions to the view's normal handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // keyCode is always KEYCODE_ENTER here, so this back step never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.navigator.webView.canGoBack()) {
            this.navigator.webView.goBack();
        }
        // Returning true marks the Enter press as handled, so the view does not process it
        // further.
        return true;
    }
}
