/*
 * Keeps a battery indicator in step with system broadcasts by updating the percentage label and a
 * charging or plain icon on the shared BatteryView. A level-change broadcast computes the
 * percentage and redraws both only when it differs from the stored lastLevel. Power connect and
 * disconnect broadcasts redraw only the icon, using that stored level. All handling stops while
 * Setting.batteryMonitorEnabled is false.
 */
package com.velraNia.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.velraNia.R;
import com.velraNia.Setting;

class BatteryReceiver extends BroadcastReceiver {
    /**
     * View whose lastLevel, levelText and iconView this receiver reads and writes; lastLevel is
     * the only memory kept between broadcasts.
     */
    final BatteryView batteryView;

    BatteryReceiver(final BatteryView batteryView) {
        super();
        this.batteryView = batteryView;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // With the monitor switched off every broadcast is ignored, so lastLevel keeps its old
        // value and after re-enabling, the display is redrawn only once the percentage next
        // changes.
        if (!Setting.batteryMonitorEnabled) {
            return;
        }
        final String action = intent.getAction();
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            // Missing extras default to level 0 and scale 100, which yields 0 percent.
            final int level = intent.getIntExtra("level", 0);
            final int scale = intent.getIntExtra("scale", 100);
            final int status = intent.getIntExtra("status", 0);
            // Integer percentage, truncated: level 57 of scale 100 gives 57, and level 3 of scale
            // 5 gives 60.
            final int n = level * 100 / scale;
            // An unchanged percentage skips the whole redraw, so a change in charging state alone
            // is left to the power connect and disconnect branches below.
            if (this.batteryView.lastLevel != n) {
                this.batteryView.lastLevel = n;
                this.batteryView.levelText.setText(n + "");
                // Icons are picked in buckets: below 10 uses the 0 image, 10 to 19 the 10 image,
                // 20 to 39 the 20 image, then 40 to 59, 60 to 79 and 80 to 99, so 47 percent picks
                // the 40 image. At exactly 100 both branches use the same full image, and a value
                // above 100 leaves the icon as it was.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    if (n < 10) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_0_charge));
                    } else if (n >= 10 && n < 20) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_10_charge));
                    } else if (n >= 20 && n < 40) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_20_charge));
                    } else if (n >= 40 && n < 60) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_40_charge));
                    } else if (n >= 60 && n < 80) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_60_charge));
                    } else if (n >= 80 && n < 100) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_80_charge));
                    } else if (n == 100) {
                        this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_100));
                    }
                } else if (n < 10) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_0));
                } else if (n >= 10 && n < 20) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_10));
                } else if (n >= 20 && n < 40) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_20));
                } else if (n >= 40 && n < 60) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_40));
                } else if (n >= 60 && n < 80) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_60));
                } else if (n >= 80 && n < 100) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_80));
                } else if (n == 100) {
                    this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_100));
                }
            }
        } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
            // Power connected: the charge icon is chosen from the last stored percentage, not a
            // fresh reading, and the label is left alone.
            if (this.batteryView.lastLevel < 10) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_0_charge));
            } else if (this.batteryView.lastLevel >= 10 && this.batteryView.lastLevel < 20) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_10_charge));
            } else if (this.batteryView.lastLevel >= 20 && this.batteryView.lastLevel < 40) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_20_charge));
            } else if (this.batteryView.lastLevel >= 40 && this.batteryView.lastLevel < 60) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_40_charge));
            } else if (this.batteryView.lastLevel >= 60 && this.batteryView.lastLevel < 80) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_60_charge));
            } else if (this.batteryView.lastLevel >= 80 && this.batteryView.lastLevel < 100) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_80_charge));
            } else if (this.batteryView.lastLevel == 100) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_100));
            }
        } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
            // Power disconnected mirrors the branch above with the plain icons.
            if (this.batteryView.lastLevel < 10) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_0));
            } else if (this.batteryView.lastLevel >= 10 && this.batteryView.lastLevel < 20) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_10));
            } else if (this.batteryView.lastLevel >= 20 && this.batteryView.lastLevel < 40) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_20));
            } else if (this.batteryView.lastLevel >= 40 && this.batteryView.lastLevel < 60) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_40));
            } else if (this.batteryView.lastLevel >= 60 && this.batteryView.lastLevel < 80) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_60));
            } else if (this.batteryView.lastLevel >= 80 && this.batteryView.lastLevel < 100) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_80));
            } else if (this.batteryView.lastLevel == 100) {
                this.batteryView.iconView.setImageBitmap(Setting.loadBitmap(context, R.drawable.stat_sys_battery_100));
            }
        }
    }
}
