/*
 * Turns raw touches on the picture pager into two gestures: a tap that closes the browser and a
 * long press that opens the image menu. ACTION_DOWN records position and time and schedules a
 * LongPressTask on the browser's handler. MOVE and the task share the moved and longPressTriggered
 * flags, which decide whether ACTION_UP still counts as a tap.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.view.MotionEvent;

import com.miraria.control.RuleViewPager;

import java.util.List;

class LongPressListener implements RuleViewPager.OnTouchEventListener
{
    final PictureBrowser browser;
    final List list;
    float downX;
    float downY;
    long downTime;
    boolean longPressTriggered;
    boolean moved;

    LongPressListener(PictureBrowser browser, List list) {
        this.browser = browser;
        this.list = list;
        downTime = 0L;
        longPressTriggered = false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                moved = false;
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                // The task runs 500 ms later and checks for itself that more than 400 ms have
                // passed since the latest down.
                browser.handler.postDelayed(new LongPressTask(this), 500L);
                break;

            case MotionEvent.ACTION_UP:
                // a plain tap closes the browser
                if (!moved && !longPressTriggered) {
                    longPressTriggered = false;
                    browser.close();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - downX;
                float moveY = event.getRawY() - downY;
                // Moves under 10 px on both axes, in screen coordinates, count as jitter. moved is
                // recomputed on every move, so sliding back near the start counts as still again.
                if (Math.abs(moveX) < 10F && Math.abs(moveY) < 10F)
                    moved = false;
                else
                    moved = true;
                break;

            default:
                break;
        }
    }
}
