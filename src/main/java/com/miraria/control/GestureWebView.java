/*
 * A WebView that sorts each finished touch into a horizontal swipe, a vertical swipe or a short
 * tap by comparing the down and up points, then calls the matching SwipeListener method or
 * performClick. Every event first stores its raw screen point in the shared Setting.menuAnchorX
 * and menuAnchorY fields, and every event then goes on to WebView's own handling.
 */
package com.miraria.control;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.miraria.mobiletool.Setting;

import java.util.Calendar;

public class GestureWebView extends WebView {
    /**
     * While listener is null, swipes are still detected but no callback runs.
     */
    SwipeListener listener;
    private float downX, downY, upX, upY;
    private long lastTapTime = Calendar.getInstance().getTimeInMillis();

    public interface SwipeListener {
        void onSwipeLeft();

        void onSwipeRight();

        void onSwipeUp();

        void onSwipeDown();
    }


    public GestureWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Setting.menuAnchorX = (int) event.getRawX();
        Setting.menuAnchorY = (int) event.getRawY();
        // The down case records the start point; the up case measures the deltas from it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTapTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                float deltaX = downX - upX;
                float deltaY = downY - upY;
                // Deltas are start minus end, so a finger moving right gives a negative deltaX.
                // Example: down x=300, up x=100 gives deltaX=200, and with |deltaY| under 100
                // onSwipeRight runs.
                if (Math.abs(deltaX) > 100 && Math.abs(deltaY) < 100) {
                    if (deltaX < 0 && listener != null) {
                        listener.onSwipeLeft();
                    }
                    if (deltaX > 0 && listener != null) {
                        listener.onSwipeRight();
                    }
                } else if (Math.abs(deltaY) > 100) {
                    // Reached when the horizontal test fails and vertical travel exceeds 100 px;
                    // down y=500, up y=200 gives deltaY=300 and calls onSwipeDown.
                    if (deltaY < 0 && listener != null) {
                        listener.onSwipeUp();
                    }
                    if (deltaY > 0 && listener != null) {
                        listener.onSwipeDown();
                    }
                } else {
                    // Little movement both ways: the click fires only if the up came under 1000 ms
                    // after the down, for example 400 ms.
                    if (Calendar.getInstance().getTimeInMillis() - lastTapTime < 1000) {
                        performClick();
                        lastTapTime = Calendar.getInstance().getTimeInMillis();
                    }
                }
        }
        // An exception from WebView's own handling is swallowed and the event is reported as
        // consumed.
        try {
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            return true;
        }
    }

}
