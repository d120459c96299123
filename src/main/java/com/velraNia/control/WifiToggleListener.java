/*
 * On click, flips the panel's Wi-Fi state; the panel then updates its labels and notifies the
 * launcher.
 */
package com.velraNia.control;

import android.view.View;

class WifiToggleListener implements
        View.OnClickListener {
    final WifiPanel panel;

    WifiToggleListener(WifiPanel wifiPanel) {
        panel = wifiPanel;
    }

    public void onClick(View view) {
        panel.toggleWifi();
    }
}
