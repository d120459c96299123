/*
 * Handles an app pick: it casts the result to SystemInfo.PInfo and asks the launcher's gesture
 * manager to add a gesture for it, with GestureAddDoneCallback refreshing the list afterwards.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.miraria.mobiletool.SystemInfo;

class GestureAddCallback implements ResultCallback {
    final GestureListWnd window;

    GestureAddCallback(GestureListWnd wnd) {
        window = wnd;
    }

    @Override
    public void onResult(Object result) {
        Launcher.from(this.window.context).getGestureManager().addGesture(this.window.context, (SystemInfo.PInfo) result, new GestureAddDoneCallback(this));
    }
}
