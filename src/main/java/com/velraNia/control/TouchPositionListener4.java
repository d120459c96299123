/*
 * Stores the raw screen coordinates of each touch-down in shared Setting fields without consuming
 * the event.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

class TouchPositionListener4 implements
        View.OnTouchListener {
    final WifiPanel panel;

    TouchPositionListener4(WifiPanel wifiPanel) {
        panel = wifiPanel;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // It records the raw screen position of the touch.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) motionevent.getRawX();
            Setting.menuAnchorY = (int) motionevent.getRawY();
        }
        // Returning false lets the list still handle the touch, so item clicks keep working.
        return false;
    }
}
