/*
 * Touch listener for the weather city dialog that reports each finger-down to the launcher's
 * onUserTouch and never consumes the event.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherTouchListener2 implements View.OnTouchListener {
    private final Context context;
    private final WeatherCityView dialog;

    LauncherTouchListener2(WeatherCityView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any exception from the launcher is swallowed, so a touch on the dialog cannot crash
            // it.
            try {
                if (Launcher.getLauncher(this.context) != null) {
                    Launcher.getLauncher(this.context).onUserTouch();
                }
            } catch (Exception e) {
            }
        }
        // Returning false lets the touched view go on handling the event normally.
        return false;
    }
}
