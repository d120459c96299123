/*
 * Same drag handling as MoveTouchListener for the owner's contentView, except that the position is
 * left unchanged while the view's width equals Setting.screenWidth. The tracked raw point still
 * advances in that case, so each later move adds only its own change.
 */
package com.miraria.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.miraria.mobiletool.Setting;

class ResizeTouchListener implements View.OnTouchListener {
    final DraggableLayout owner;

    int lastRawX;
    int lastRawY;

    ResizeTouchListener(DraggableLayout owner) {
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
                // Example: last point 100,100 and now 130,100, with a view 300 wide on a wider
                // screen, moves the view 30 to the right.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                int left = owner.contentView.getLeft() + dx;
                int top = owner.contentView.getTop() + dy;
                // a view as wide as the screen is not moved
                if (owner.contentView.getWidth() != Setting.screenWidth)
                    owner.contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(owner.contentView.getWidth(),
                            owner.contentView.getHeight(), left, top));
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
        }
        // Consumes every event, so the whole gesture stays with this listener.
        return true;
    }
}
