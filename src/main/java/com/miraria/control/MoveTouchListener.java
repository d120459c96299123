/*
 * Drags the owning DraggableLayout's contentView with the finger: down brings it to front and
 * records the raw screen point, and each move shifts its left and top by the raw change since the
 * previous event while keeping its size.
 */
package com.miraria.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

class MoveTouchListener implements View.OnTouchListener {
    final DraggableLayout owner;

    int lastRawX;
    int lastRawY;

    MoveTouchListener(DraggableLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                owner.contentView.bringToFront();
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves, so coordinates
                // relative to it would shift with it. Example: last 200,300, now 215,290 moves the
                // view 15 right and 10 up.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                int left = owner.contentView.getLeft() + dx;
                int top = owner.contentView.getTop() + dy;

                owner.contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(owner.contentView.getWidth(),
                        owner.contentView.getHeight(), left, top));

                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
