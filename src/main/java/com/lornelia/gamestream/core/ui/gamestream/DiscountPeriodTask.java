/*
 * Runnable that passes the info text to showDiscountPeriodTip and turns the canceled flag into the
 * int that method takes: true gives 1, false gives 0.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// A discount period starts (flag 0) or was cancelled (flag 1).
class DiscountPeriodTask implements Runnable {
    final SessionRestartState state;
    final String info;
    final boolean canceled;

    DiscountPeriodTask(SessionRestartState state, String info, boolean canceled) {
        this.state = state;
        this.info = info;
        this.canceled = canceled;
    }

    @Override
    public void run() {
        state.showDiscountPeriodTip(info, canceled ? 1 : 0);
    }
}
