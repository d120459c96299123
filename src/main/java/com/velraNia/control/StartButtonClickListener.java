/*
 * Click handler for a start button on StartBar. When built with isStart true it posts the
 * "StartBtn" operation to the bar. Otherwise it asks the Launcher found for the context to handle
 * the start button, and does nothing if none is found.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class StartButtonClickListener implements View.OnClickListener {
    final StartBar startBar;
    final boolean isStart;
    final Context context;

    StartButtonClickListener(final StartBar startBar, final boolean isStart, final Context context) {
        this.startBar = startBar;
        this.isStart = isStart;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        try {
            if (this.isStart) {
                this.startBar.postOperate("StartBtn");
            } else if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).handleStartButton();
            }
        } catch (Exception ex) {
        }
    }
}
