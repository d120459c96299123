/*
 * Connects to a scanned network with a configuration that is already stored, by calling the
 * panel's saveNetwork with an empty password.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

class WifiSavedConnectClickListener implements DialogInterface.OnClickListener {
    final WifiPanel owner;
    final ScanResult scanResult;
    final WifiConfiguration config;

    WifiSavedConnectClickListener(WifiPanel owner, ScanResult scanResult, WifiConfiguration config) {
        this.owner = owner;
        this.scanResult = scanResult;
        this.config = config;
    }

    /**
     * Unlike the password dialog's confirm handler, it does not cancel the dialog itself.
     */
    public void onClick(DialogInterface dialog, int which) {
        owner.saveNetwork(this.scanResult, "", this.config);
    }
}
