/*
 * Touch hook for a clock widget. On each press it notifies the Launcher and stores the finger's
 * raw screen position in the shared fields Setting.menuAnchorX and Setting.menuAnchorY.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class PressPointListener implements View.OnTouchListener {
    final ClockWidget owner;
    final Context context;

    PressPointListener(ClockWidget clockWidget, Context context) {
        this.owner = clockWidget;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Launcher.getInstance(context).onWidgetTouched();

            Setting.menuAnchorX = (int) motionEvent.getRawX();
            Setting.menuAnchorY = (int) motionEvent.getRawY();
        }
        // Returning false lets the widget's other handlers, such as click and long-press, still
        // receive the event.
        return false;
    }
}
