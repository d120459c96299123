/*
 * Runnable that, when run, asks the shared SessionRestartState to show its recharge dialog with a
 * null argument; it keeps no other state.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// Billing notice from the stream host.
class NoticeTypeTwoTask implements Runnable {
    final SessionRestartState state;

    NoticeTypeTwoTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.showRechargeDialog(null);
    }
}
