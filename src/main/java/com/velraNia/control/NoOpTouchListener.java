/*
 * Touch listener that consumes every event it receives, so touches on the calendar panel's root
 * view go no further.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final CalendarPanel calendarPanel;

    NoOpTouchListener(final CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
