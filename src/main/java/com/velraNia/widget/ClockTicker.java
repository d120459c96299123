package com.velraNia.widget;

import android.os.SystemClock;

/**
 * Self-rescheduling tick for a countdown clock; it stops rescheduling only once the clock is
 * marked stopped.
 */
class ClockTicker implements Runnable {
    ClockTicker( CustomDigitalClock paramCustomDigitalClock) {
        clock = paramCustomDigitalClock;
    }

    public void run() {
        if (clock.stopped) {
            return;
        }

        long l1 = System.currentTimeMillis();

        // Five minutes before the end time
        if (l1 / 1000L == clock.endTime / 1000L - 300L) {
            this.clock.countdownListener.onTimeAlmostUp();
        }
        long l2 = (this.clock.endTime - l1) / 1000L;

        // Integer division truncates, so the final second (0 to 999 ms left) shows 00:00:00 and
        // fires onTimeUp once; later ticks fall into the negative branch.
        if (l2 == 0L) {
            this.clock.setText("00:00:00");

            this.clock.onDetachedFromWindow();

            this.clock.countdownListener.onTimeUp();
        } else if (l2 < 0L) {
            this.clock.setText("00:00:00");
        } else {
            this.clock.setText(CustomDigitalClock.formatSeconds(l2));
        }
        this.clock.invalidate();
        // Aligns the next tick to the next whole uptime second, e.g. uptime 12 345 ms gives 13
        // 000, so ticks stay on second boundaries instead of drifting.
        long l3 = SystemClock.uptimeMillis();
        long l4 = l3 + (1000L - l3 % 1000L);

        this.clock.handler.postAtTime(this.clock.ticker, l4);
    }

    final CustomDigitalClock clock;
}
