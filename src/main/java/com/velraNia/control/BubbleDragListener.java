/*
 * Drags the bubble using raw screen coordinates. On a down event the bubble is raised and the
 * pointer position recorded; on each move the bubble is shifted by the distance moved since the
 * last event. Example: lastX 100, raw x 130 and left 50 give a new left of 80.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

class BubbleDragListener implements android.view.View.OnTouchListener {
    final NotifyBubbleView owner;
    int lastX;
    int lastY;

    BubbleDragListener(NotifyBubbleView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                owner.bubbleView.bringToFront();
                lastX = (int) motionevent.getRawX();
                lastY = (int) motionevent.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int i = (int) motionevent.getRawX() - lastX;
                int j = (int) motionevent.getRawY() - lastY;
                int k = i + owner.bubbleView.getLeft();
                int l = j + owner.bubbleView.getTop();
                // A bubble as wide as the screen is not moved
                if (owner.bubbleView.getWidth() != Setting.screenWidth)
                    owner.bubbleView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                            owner.bubbleView.getWidth(),
                            owner.bubbleView.getHeight(),
                            k, l));
                // The last position is updated even when a full-width bubble is not moved, so the
                // next move measures from this event.
                lastX = (int) motionevent.getRawX();
                lastY = (int) motionevent.getRawY();
                break;
        }
        // Returning true for every action means this listener consumes all touches sent to it.
        return true;
    }

}
