/*
 * Passes the scan result at the tapped list position to the Wi-Fi panel's network selection.
 */
package com.velraNia.control;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

class WifiItemClickListener implements
        AdapterView.OnItemClickListener {
    final WifiPanel panel;

    WifiItemClickListener(WifiPanel wifiPanel) {
        panel = wifiPanel;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // Any exception, such as a failed cast or an error from the panel, is swallowed, and the
        // tap then does nothing.
        try {
        ScanResult scanResult = (ScanResult) adapterView
                .getItemAtPosition(i);
        panel.onNetworkSelected(scanResult);
        } catch (Exception ex){

        }
    }
}
