/*
 * On each touch-down, closes the launcher's popups and stores the raw screen coordinates in
 * Setting.menuAnchorX and menuAnchorY.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class TouchPositionListener implements View.OnTouchListener {
    private final MenuController controller;
    private final Context context;

    TouchPositionListener(MenuController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Launcher.getLauncher(context).closePopups();
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
