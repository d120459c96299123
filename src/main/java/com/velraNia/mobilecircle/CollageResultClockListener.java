/*
 * When a CustomDigitalClock countdown ends, this reloads the group detail for the window's current
 * groupId, so the shown state is fetched again. Each tick does nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.widget.CustomDigitalClock;

class CollageResultClockListener implements CustomDigitalClock.ClockTickListener {
    final CollageResultWindow window;

    CollageResultClockListener(CollageResultWindow windowBinders) {
        this.window = windowBinders;
    }

    @Override
    public void onCountdownEnd() {
        this.window.loadGroupDetail(this.window.groupId);
    }

    @Override
    public void onTick() {
    }
}
