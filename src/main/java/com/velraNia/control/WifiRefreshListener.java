/*
 * On click, rebuilds the panel's network list from the latest scan results, turning Wi-Fi on first
 * if needed.
 */
package com.velraNia.control;

import android.view.View;

class WifiRefreshListener implements
        View.OnClickListener {
    final WifiPanel panel;

    WifiRefreshListener(WifiPanel wifiPanel) {
        panel = wifiPanel;
    }

    public void onClick(View view) {
        panel.refreshScanResults();
    }
}
