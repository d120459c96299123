/*
 * Records the raw screen coordinates of each touch-down in the shared Setting.menuAnchorX and
 * menuAnchorY fields and returns false, so the view's own click and long-click handling still
 * runs.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

class TouchPositionListener2 implements View.OnTouchListener {
    final AppBarView host;

    TouchPositionListener2(AppBarView host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        return false;
    }
}
