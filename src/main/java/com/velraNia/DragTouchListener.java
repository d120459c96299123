package com.velraNia;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.ixrinix.Setting;

/**
 * Lets the user drag the panel across the screen by following touch moves.
 */
class DragTouchListener implements View.OnTouchListener {
    /**
     * Screen position of the previous touch event. The move handler uses it to work out the step
     * since then.
     */
    int lastX;
    int lastY;
    final QqMainPanel panel;
    

    DragTouchListener(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The panel takes focus and comes to the front, and the start point is recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            panel.setFocusable(true);
            panel.setFocusableInTouchMode(true);
            panel.requestFocus();
            panel.bringToFront();
            // Raw screen coordinates are used because the panel itself moves. Coordinates relative
            // to the view would shift along with it.
            lastX = (int) motionEvent.getRawX();
            lastY = (int) motionEvent.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The horizontal step since the last event. For example, last X 100 and now 130 with
            // left 50 gives a new left of 80.
            action = ((int) motionEvent.getRawX()) - lastX;
            int rawY = ((int) motionEvent.getRawY()) - lastY;
            int left = panel.getLeft() + action;
            int top = panel.getTop() + rawY;
            // Only move the panel while it is not stretched to full width
            if (panel.getWidth() != Setting.screenWidth) {
                panel.setLayoutParams(new AbsoluteLayout.LayoutParams(panel.layoutParams.width, panel.layoutParams.height, left, top));
            }
            // The last point is updated even when a full-width panel stays put, so a later drag
            // does not jump.
            lastX = (int) motionEvent.getRawX();
            lastY = (int) motionEvent.getRawY();
        }
        // Returning true claims the gesture, so the MOVE events keep arriving after DOWN.
        return true;
    }
}
