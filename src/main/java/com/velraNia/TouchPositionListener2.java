package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.ixrinix.Setting;

/**
 * Records where each touch starts as the shared menu anchor point.
 */
class TouchPositionListener2 implements View.OnTouchListener {
    
    final QqMainPanel panel;

    TouchPositionListener2(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) motionEvent.getRawX();
            Setting.menuAnchorY = (int) motionEvent.getRawY();
        }
        // Returning false leaves the touch unconsumed, so clicks and other handlers on the view
        // still get it.
        return false;
    }
}
