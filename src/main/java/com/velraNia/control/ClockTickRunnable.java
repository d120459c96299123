/*
 * Drives the clock: each run refreshes the ClockView's time, then reposts itself on the clock's
 * handler one second later, so it repeats until something removes it.
 */
package com.velraNia.control;

/**
 * 时钟定时刷新任务：每秒刷新一次时间
 */
class ClockTickRunnable implements Runnable {
    final ClockView clock;

    ClockTickRunnable(ClockView clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        clock.refreshTime();
        clock.handler.postDelayed(this, 1000);
    }
}
