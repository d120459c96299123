/*
 * Long-press handler that opens the main system settings screen through JsonParser.openSettings.
 * Returning true marks the long press as consumed, so no ordinary click follows it.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class SettingsLongClickListener implements View.OnLongClickListener {
    final BatteryView batteryView;
    final Context context;

    SettingsLongClickListener(final BatteryView batteryView, final Context context) {
        this.batteryView = batteryView;
        this.context = context;
    }

    @Override
    public boolean onLongClick(final View view) {
        JsonParser.openSettings(this.context, "android.settings.SETTINGS");
        return true;
    }
}
