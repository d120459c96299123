/*
 * Keeps WindowsIE.touchHandled true while a touch gesture is in progress and false after the
 * finger lifts; the event is never consumed.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

class WindowsIETouchListener implements View.OnTouchListener {
    private final WindowsIE activity;

    WindowsIETouchListener(WindowsIE activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.touchHandled = true;
        // ACTION_UP clears the flag that was set just above; any other final action, such as a
        // cancel, leaves it true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.touchHandled = false;
        }

        return false;
    }
}
