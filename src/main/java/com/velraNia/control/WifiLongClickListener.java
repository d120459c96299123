/*
 * Opens the system Wi-Fi settings screen on a long press and returns true, which consumes the
 * press so no click follows.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class WifiLongClickListener implements View.OnLongClickListener {
    final WifiSignalView owner;
    final Context context;

    WifiLongClickListener(WifiSignalView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public boolean onLongClick(View view) {
        JsonParser.openSettings(this.context, "android.settings.WIFI_SETTINGS");
        return true;
    }
}
