/*
 * Shows Wi-Fi signal strength as one of five bar icons or a no-connection icon. Two receivers of
 * the same class, one for RSSI changes and one for Wi-Fi state changes, both call refreshSignal.
 * refreshSignal reads the connection info, maps the RSSI to a level from 0 to 4, and hands it to
 * showLevel, which reloads the bitmap only when the level changes. A click selects the view in the
 * launcher, and a long press opens the system Wi-Fi settings.
 */
package com.velraNia.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

class WifiSignalView extends AbsoluteLayout {
    private Context context;
    private WifiInfo connectionInfo;
    private MyImageView wifiIcon;
    private MyImageView backgroundIcon;
    private WifiManager wifiManager = null;
    private BroadcastReceiver rssiReceiver = new RssiReceiver(this);
    private BroadcastReceiver stateReceiver = new RssiReceiver(this);

    WifiSignalView(Context context, AbsoluteLayout.LayoutParams params, ViewGroup group) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        this.wifiIcon = Setting.createImage(context, this, R.drawable.wifi1, 0, 0, params.width, params.height);
        this.backgroundIcon = Setting.createImage(context, this, R.drawable.clearbg, 0, 0, params.width, params.height);
        try {
            this.wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            // rssiReceiver is always non-null here, so unregisterReceivers runs first. Its
            // attempts to unregister receivers that are not yet registered throw and are caught
            // there.
            if (this.rssiReceiver != null) {
                unregisterReceivers();
            }
            // If getSystemService or this registration throws, wifiManager may stay null, and
            // refreshSignal then returns without doing anything.
            context.registerReceiver(this.rssiReceiver, new IntentFilter("android.net.wifi.RSSI_CHANGED"));
        } catch (Exception e) {
        }
        setClickable(true);

        setOnLongClickListener(new WifiLongClickListener(this, context));
        setOnClickListener(new WifiClickListener(this, context, group));
        // This registration is outside the try, so a failure here propagates out of the
        // constructor.
        context.registerReceiver(this.stateReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
    }

    void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        this.wifiIcon.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
        this.backgroundIcon.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
    }

    final void refreshSignal() {
        // Returns early when the showWifi setting is off or no WifiManager was obtained.
        if ((!Setting.showWifi) || (this.wifiManager == null)) {
            return;
        }
        try {
            try {
                this.connectionInfo = this.wifiManager.getConnectionInfo();
            } catch (Error error) {
            }
            // A null BSSID means no access point is associated, which is shown as -1.
            if ((this.connectionInfo != null) && (this.connectionInfo.getBSSID() != null)) {
                // With 5 levels, calculateSignalLevel yields 0 to 4.
                int signalLevel = WifiManager.calculateSignalLevel(this.connectionInfo.getRssi(), 5);
                showLevel(signalLevel);
            } else {
                showLevel(-1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts below every level, including the no-connection one, so the first level always
     * triggers a redraw.
     */
    private int level = Integer.MIN_VALUE;

    /**
     * Example: levels 0 to 4 map to wifi1 through wifi5, so 3 shows wifi4; -1 or any other value
     * shows wifinull. A repeated level returns before any bitmap is loaded.
     */
    private void showLevel(int newLevel) {
        if (this.level != newLevel) {
            this.level = newLevel;
        } else {
            return;
        }
        if (newLevel == 0) {
            this.wifiIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.wifi1));
        } else if (newLevel == 1) {
            this.wifiIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.wifi2));
        } else if (newLevel == 2) {
            this.wifiIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.wifi3));
        } else if (newLevel == 3) {
            this.wifiIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.wifi4));
        } else if (newLevel == 4) {
            this.wifiIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.wifi5));
        } else {
            this.wifiIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.wifinull));
        }
    }

    /**
     * Each receiver is unregistered in its own try, so a failure on the first still lets the
     * second be attempted.
     */
    void unregisterReceivers() {
        try {
            if (this.rssiReceiver != null) {
                this.context.unregisterReceiver(this.rssiReceiver);
            }
        } catch (Exception e) {
        }
        try {
            if (this.stateReceiver != null) {
                this.context.unregisterReceiver(this.stateReceiver);
            }
        } catch (Exception e) {
        }
    }
}
