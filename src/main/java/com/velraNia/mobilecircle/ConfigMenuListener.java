/*
 * Receives the config menu choice and stores it as CloudComputer_config: standard_config saves 0,
 * senior_config saves 1, and any other value leaves the stored setting unchanged. refreshGames
 * redraws in every case.
 */
package com.velraNia.mobilecircle;

import android.content.Context;

import com.miraria.control.EventPool;
import com.miraria.mobiletool.Setting;

class ConfigMenuListener extends EventPool.EventListener {
    final Context context;
    final CloudComputerView outer;

    ConfigMenuListener(CloudComputerView testCloudComputerView, EventPool eventPool, Context context) {
        // EventListener is an inner class of EventPool, so Java needs this enclosing-instance
        // super call.
        eventPool.super();
        outer = testCloudComputerView;
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent msg) {
        String type = msg.getValue().toString();
        if (type.equals("standard_config")) {
            Setting.putValue(context, "CloudComputer_config", 0);
        } else if (type.equals("senior_config")) {
            Setting.putValue(context, "CloudComputer_config", 1);
        }
        outer.refreshGames();
    }
}
