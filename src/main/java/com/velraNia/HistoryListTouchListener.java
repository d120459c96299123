/*
 * Sets WindowsIE.touchHandled on every touch event the list gets, whether down, move or up.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks touches on the history list, so the browser does not hide the popup for them.
 */
class HistoryListTouchListener implements View.OnTouchListener {
    private final WindowsIE windowsIE;

    HistoryListTouchListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.windowsIE.touchHandled = true;
        // Returning false lets the list still handle the touch for scrolling and item clicks.
        return false;
    }
}
