/*
 * Shows a battery icon with a level label drawn over it, both filling the view. Construction
 * registers a receiver for battery-changed and power connect or disconnect broadcasts on the given
 * context, and detaching from the window unregisters it. A long press is handed to
 * SettingsLongClickListener.
 */
package com.velraNia.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

class BatteryView extends AbsoluteLayout {

    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    MyImageView iconView;
    TextView levelText;
    int lastLevel = -1;
    private Context context;

    /**
     * Both children are stretched to the new size so the label stays centred over the icon.
     */
    void resize(LayoutParams lp) {
        setLayoutParams(lp);
        iconView.setLayoutParams(Setting.layoutAt(0, 0, lp.width, lp.height));
        levelText.setLayoutParams(Setting.layoutAt(0, 0, lp.width, lp.height));

    }

    BatteryView(Context screen, LayoutParams lp, ViewGroup balloonLayout) {
        super(screen);
        this.context = screen;
        this.setLayoutParams(lp);

        iconView = Setting.addImageView(screen, this, R.drawable.stat_sys_battery_unknown, 0, 0, lp.width, lp.height);
        levelText = Setting.addTextView(context, this, "0", 0, 0, lp.width, lp.height);
        levelText.setGravity(Gravity.CENTER);
        levelText.setTextColor(0xffffff00);

        levelText.setTextSize(Setting.scaleTextSize(9));

        // Unregistering first avoids a double registration; when nothing is registered yet,
        // unregister() swallows the exception Android throws.
        if (batteryReceiver != null) {
            unregister();
        }

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        iFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        iFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        screen.registerReceiver(batteryReceiver, iFilter);

        this.setOnLongClickListener(new SettingsLongClickListener(this,screen));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    void unregister() {
        // Exceptions are swallowed, so calling this when the receiver isn't registered is
        // harmless.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception ex) {
        }
    }
}
