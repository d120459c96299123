/*
 * Once-per-second countdown for a CustomDigitalClock: each run shows the time left until endTime,
 * fires the listener's almost-up and up callbacks, and reposts itself on the clock's handler until
 * stopped is set.
 */
package com.velraNia.widget;

import android.os.SystemClock;

class ClockTicker implements Runnable {
    ClockTicker( CustomDigitalClock clock) {
        this.clock = clock;
    }

    public void run() {
        if (clock.stopped) {
            return;
        }

        long now = System.currentTimeMillis();

        // Five minutes before the end time
        if (now / 1000L == clock.endTime / 1000L - 300L) {
            this.clock.countdownListener.onTimeAlmostUp();
        }
        // Integer division truncates, so 1999 ms left shows 1 second and 999 ms gives 0, the
        // time-up case.
        long secondsLeft = (this.clock.endTime - now) / 1000L;

        if (secondsLeft == 0L) {
            this.clock.setText("00:00:00");

            this.clock.onDetachedFromWindow();

            this.clock.countdownListener.onTimeUp();
        } else if (secondsLeft < 0L) {
            this.clock.setText("00:00:00");
        } else {
            this.clock.setText(CustomDigitalClock.formatSeconds(secondsLeft));
        }
        this.clock.invalidate();
        long uptime = SystemClock.uptimeMillis();
        // Aligns to the next whole uptime second, e.g. uptime 12345 schedules at 13000.
        long nextTick = uptime + (1000L - uptime % 1000L);

        this.clock.handler.postAtTime(this.clock.ticker, nextTick);
    }

    final CustomDigitalClock clock;
}
