/*
 * Records where each touch starts on the screen and closes open popups, without handling the touch
 * itself.
 */
package com.velraNia.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

class TouchPositionListener implements View.OnTouchListener {

    final Launcher launcher;

    TouchPositionListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The raw screen position is recorded for popups.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Popups are dismissed before the new anchor is stored, so a later popup opens at the
            // new touch point.
            launcher.dismissPopups();
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returning false lets the view and its listeners handle the event as usual.
        return false;
    }
}
