/*
 * Lets the user drag a news popup by its body. Each move shifts the popup by the distance the
 * finger travelled since the last event.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

class NewsDragListener implements View.OnTouchListener {
    final NewsPopup owner;

    NewsDragListener(NewsPopup newsPopup) {
        this.owner = newsPopup;
    }

    /**
     * Last touch position in raw screen coordinates. Raw values are used because the view moves
     * under the finger, which would skew coordinates measured relative to the view.
     */
    int lastX;
    int lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching a popup lifts it above any overlapping siblings.
                this.owner.popView.bringToFront();
                this.lastX = (int) event.getRawX();
                this.lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) event.getRawX() - this.lastX;
                int deltaY = (int) event.getRawY() - this.lastY;

                int left = this.owner.popView.getLeft() + deltaX;
                int top = this.owner.popView.getTop() + deltaY;

                // A popup as wide as the screen stays in place. For example, with a last point of
                // (100, 200) and a new point of (130, 190), a popup at (50, 80) moves to (80, 70).
                if (this.owner.popView.getWidth() != Setting.screenWidth) {
                    AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(this.owner.popView.getWidth(), this.owner.popView.getHeight(), left, top);
                    this.owner.popView.setLayoutParams(lp);
                }

                this.lastX = (int) event.getRawX();
                this.lastY = (int) event.getRawY();
                break;

            default:
                break;
        }

        // Returning true consumes every event, which is needed to keep receiving the MOVE events
        // that follow DOWN.
        return true;
    }
}
