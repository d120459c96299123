/*
 * A WebView from the com.tencent.smtt.sdk library with the same touch sorting as GestureWebView.
 * On up, travel over 100 px in one direction calls a SwipeListener method, and a small movement
 * finishing under 1000 ms after the down calls performClick. Every event first stores its raw
 * point in Setting.menuAnchorX and menuAnchorY and then goes to the base WebView's handling.
 */
package com.miraria.control;

import android.content.Context;
import android.view.MotionEvent;

import com.miraria.mobiletool.Setting;
import com.tencent.smtt.sdk.WebView;

import java.util.Calendar;

public class TencentGestureWebView extends WebView {

    TencentGestureWebView.SwipeListener listener;
    private float downX, downY, upX, upY;
    private long lastTapTime = Calendar.getInstance().getTimeInMillis();

    public interface SwipeListener {
        void onSwipeLeft();

        void onSwipeRight();

        void onSwipeUp();

        void onSwipeDown();
    }

    /**
     * The listener may be left null; swipes are then detected but not reported.
     */
    public void setListener(TencentGestureWebView.SwipeListener listener) {
        this.listener = listener;
    }

    public TencentGestureWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Setting.menuAnchorX = (int) event.getRawX();
        Setting.menuAnchorY = (int) event.getRawY();
        // ACTION_DOWN records the start point; ACTION_UP compares it with the end point.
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
                // Deltas are start minus end: down x=100, up x=350 gives deltaX=-250, and with
                // |deltaY| under 100 onSwipeLeft runs.
                if (Math.abs(deltaX) > 100 && Math.abs(deltaY) < 100) {
                    if (deltaX < 0 && listener != null) {
                        listener.onSwipeLeft();
                    }
                    if (deltaX > 0 && listener != null) {
                        listener.onSwipeRight();
                    }
                } else if (Math.abs(deltaY) > 100) {
                    // Reached when horizontal travel is 100 px or less, or vertical travel is at
                    // least 100 px, and vertical travel exceeds 100 px; a finger moving down gives
                    // a negative deltaY and calls onSwipeUp.
                    if (deltaY < 0 && listener != null) {
                        listener.onSwipeUp();
                    }
                    if (deltaY > 0 && listener != null) {
                        listener.onSwipeDown();
                    }
                } else {
                    // Tap: a click fires only within 1000 ms of the down, and lastTapTime is then
                    // reset to now.
                    if (Calendar.getInstance().getTimeInMillis() - lastTapTime < 1000) {
                        performClick();
                        lastTapTime = Calendar.getInstance().getTimeInMillis();
                    }
                }
        }
        // Errors from the base WebView's handling are swallowed and the event counts as consumed.
        try {
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            return true;
        }
    }

}
