/*
 * Confirm handler for a Wi-Fi password dialog. It stores the trimmed password under the given key,
 * builds a configuration for the scanned network, saves it through the panel, and then closes the
 * dialog.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.widget.EditText;

import com.velraNia.Setting;

class WifiConnectClickListener implements DialogInterface.OnClickListener {
    final WifiPanel owner;
    final EditText input;
    final String key;
    final ScanResult scanResult;

    WifiConnectClickListener(WifiPanel owner, EditText input, String key, ScanResult scanResult) {
        this.owner = owner;
        this.input = input;
        this.key = key;
        this.scanResult = scanResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Trimming removes leading and trailing spaces, so a password that has them is stored and
        // used without them.
        String password = this.input.getText().toString().trim();
        Setting.saveString(owner.context, this.key, password);

        // WEP is chosen when the scan capabilities contain "WEP"; the third argument is passed as
        // null.
        WifiConfiguration configuration = owner.buildConfiguration(this.scanResult.SSID, password, null,
                this.scanResult.capabilities.contains("WEP"));

        owner.saveNetwork(this.scanResult, password, configuration);

        dialog.cancel();
    }
}
