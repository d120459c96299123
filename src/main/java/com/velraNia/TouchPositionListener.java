/*
 * Records the raw screen coordinates of each touch-down in Setting.menuAnchorX and
 * Setting.menuAnchorY.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
    final ChatPanel chatBox;

    TouchPositionListener(ChatPanel chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
