/*
 * Lets the user drag a popup's dragTarget view by following raw screen touch coordinates and
 * setting new absolute layout params on each move.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

class ReplyPopDragListener implements View.OnTouchListener {
    int lastX;
    int lastY;
    final BundlePopup popView;

    ReplyPopDragListener(BundlePopup popView) {
        this.popView = popView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            // ACTION_DOWN: raise the popup and record the start point.
            case MotionEvent.ACTION_DOWN:
                popView.dragTarget.bringToFront();
                this.lastX = (int)event.getRawX();
                this.lastY = (int)event.getRawY();
                break;
            // ACTION_MOVE: shift by the delta since the last event. From x 100 to 130, left
            // grows by 30.
            case MotionEvent.ACTION_MOVE:
                int dx = (int)event.getRawX() - this.lastX;
                int dy = (int)event.getRawY() - this.lastY;
                int left = popView.dragTarget.getLeft() + dx;
                int top = popView.dragTarget.getTop() + dy;
                // A target as wide as the screen is never moved, but lastX and lastY are still
                // updated below, so the next delta is measured from this event.
                if(popView.dragTarget.getWidth() != Setting.screenWidth) {
                    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(popView.dragTarget.getWidth(), popView.dragTarget.getHeight(), left, top);
                    popView.dragTarget.setLayoutParams(layoutParams);
                }

                this.lastX = (int)event.getRawX();
                this.lastY = (int)event.getRawY();
        }

        // Returns true for every action so the listener keeps getting the gesture's move events;
        // the view's own touch handling, clicks included, does not run for these touches.
        return true;
    }
}
