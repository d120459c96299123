/*
 * Lets the user drag the bubble and still tap it. A press records the raw screen position in
 * BubbleView's static fields, and each move shifts the bubble by the change since the last event.
 * A release counts as a tap only if the finger stayed near where it went down. Because these
 * coordinates are static, every BubbleView shares them.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

class DragTouchListener implements View.OnTouchListener {
    private final BubbleView owner;

    DragTouchListener(BubbleView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                BubbleView.lastTouchX = (int) event.getRawX();
                BubbleView.lastTouchY = (int) event.getRawY();

                BubbleView.downX = BubbleView.lastTouchX;
                BubbleView.downY = BubbleView.lastTouchY;

                break;

            }

            case MotionEvent.ACTION_MOVE: {

                int dx = (int) event.getRawX() - BubbleView.lastTouchX;

                int dy = (int) event.getRawY() - BubbleView.lastTouchY;

                // Raw screen coordinates are used because the view itself moves, so positions
                // relative to the view would shift under the finger.
                int left = owner.getLeft() + dx;

                int top = owner.getTop() + dy;

                AbsoluteLayout.LayoutParams vl = new AbsoluteLayout.LayoutParams(
                        owner.getWidth(), owner.getHeight(), left, top);

                owner.setLayoutParams(vl);

                BubbleView.lastTouchX = (int) event.getRawX();

                BubbleView.lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A move of more than 25 pixels on either axis counts as a drag, so no tap is
                // delivered. For example, down at (100, 100) and up at (110, 130) gives dy 30, and
                // handling ends here.
                if ((Math.abs(event.getRawX() - BubbleView.downX) > 25)
                        || (Math.abs(event.getRawY() - BubbleView.downY) > 25)) {
                    break;
                }
                owner.handleTouch(event);
                break;
            }
        }
        return false;
    }
}
