/*
 * Forwards every broadcast to its view's refreshSignal, whatever the action, so one class serves
 * both the RSSI and the Wi-Fi state registrations.
 */
package com.velraNia.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RssiReceiver extends BroadcastReceiver {
    final WifiSignalView owner;

    RssiReceiver(WifiSignalView owner) {
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        owner.refreshSignal();
    }
}
