/*
 * Records the screen position of each finger-down in Setting.menuAnchorX and menuAnchorY, where
 * other code can read it as the menu anchor.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

class FlashTouchListener implements View.OnTouchListener {
    final FlashWnd window;

    FlashTouchListener(FlashWnd wnd) {
        window = wnd;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw coordinates are relative to the screen, not the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) motionEvent.getRawX();
            Setting.menuAnchorY = (int) motionEvent.getRawY();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the anchor is stored.
        return false;
    }
}
