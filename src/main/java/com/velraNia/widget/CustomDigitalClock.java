/*
 * Shows a countdown as text and ties its ticking to the window lifecycle. Attaching clears
 * stopped, makes a fresh Handler and ClockTicker, and runs the first tick at once. Detaching only
 * sets stopped back to true. endTime and the listener are plain fields set from outside.
 * formatSeconds turns a second count into the HH:mm:ss text.
 */
package com.velraNia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

// A countdown to endTime shown as HH:mm:ss, ticking each second while attached to a window.
public class CustomDigitalClock extends TextView {
    /**
     * Listeners implement one name of each event; every default hands on to the next name, so
     * the clock reaches whichever one a listener overrides.
     */
    public interface ClockTickListener {
        /**
         * An event walks down its chain until it reaches a method the listener overrides. A
         * listener overriding only onTick still gets onTimeAlmostUp, three hops later. Overriding
         * onCountdownTick instead ends the chain there, so onTick is never reached for that event.
         */
        default void onTimeAlmostUp() {
            onCountdownTick();
        }

        default void onCountdownTick() {
            onTimeChange();
        }

        default void onTimeChange() {
            onTick();
        }

        default void onTick() {
        }

        /**
         * The end chain runs the same way: onTimeUp hands on to onCountdownEnd, then onTimeEnd,
         * and ends at the empty onFinish.
         */
        default void onTimeUp() {
            onCountdownEnd();
        }

        default void onCountdownEnd() {
            onTimeEnd();
        }

        default void onTimeEnd() {
            onFinish();
        }

        default void onFinish() {
        }
    }

    boolean stopped = true;
    long endTime;
    ClockTickListener countdownListener;
    Handler handler;
    Runnable ticker;

    public CustomDigitalClock(Context context) {
        super(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setClockListener(ClockTickListener listener) {
        countdownListener = listener;
    }

    /**
     * Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    static String formatSeconds(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopped = false;
        // A Handler built with no looper argument binds to the current thread's looper, which here
        // is the UI thread attaching the view.
        handler = new Handler();
        ticker = new ClockTicker(this);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
    }
}
