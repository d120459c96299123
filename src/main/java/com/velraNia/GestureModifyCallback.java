/*
 * Handles the app pick started by an item menu's modify choice: it rebinds that gesture's name to
 * the picked SystemInfo.PInfo and reloads the list adapter from window.gestures.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.miraria.mobiletool.SystemInfo;

class GestureModifyCallback implements ResultCallback {
    final GestureItemMenuListener owner;

    GestureModifyCallback(GestureItemMenuListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResult(Object result) {
        Launcher.from(this.owner.window.context).getGestureManager().updateGesture(this.owner.info.name, (SystemInfo.PInfo) result);
        this.owner.window.helper.replaceItems(this.owner.window.gestures);
    }
}
