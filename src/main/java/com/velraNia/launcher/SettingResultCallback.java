/*
 * Result callback that forwards the result, with the stored key, name and restart flag, to
 * Launcher.applyRemoteSetting.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class SettingResultCallback implements ResultCallback2 {
    final Launcher launcher;
    final String key;
    final String name;
    final boolean restart;

    SettingResultCallback(Launcher launcher, String key, String name, boolean restart) {
        this.launcher = launcher;
        this.key = key;
        this.name = name;
        this.restart = restart;
    }

    public void onResult(Object result) {
        // The cast assumes a String result; any other type throws ClassCastException here.
        String value = (String) result;
        Launcher.applyRemoteSetting(this.launcher, this.key, this.name, this.restart, value);
    }
}
