/*
 * Runnable that, when run, calls showToMindConsumptionDialog on the shared SessionRestartState
 * with a null argument; it keeps no other state.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// Billing notice from the stream host.
class NoticeTypeThreeTask implements Runnable {
    final SessionRestartState state;

    NoticeTypeThreeTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.showToMindConsumptionDialog(null);
    }
}
