/*
 * Reacts to the countdown clock. When the time runs out, it reloads the window's detail by its
 * stored detailId. It does nothing on each tick.
 */
package com.velraNia;

import com.velraNia.widget.CustomDigitalClock;

class CollageClockListener implements CustomDigitalClock.ClockTickListener {
    final MyCollageDetailWindow window;

    CollageClockListener(MyCollageDetailWindow window) {
        this.window = window;
    }

    @Override
    public void onTimeEnd() {
        window.loadDetail(window.detailId);
    }

    @Override
    public void onTimeChange() {

    }
}
