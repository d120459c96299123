/*
 * Runnable that, when run, asks the shared SessionRestartState to show its stop-using dialog,
 * passing null; it keeps no state of its own.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// Billing notice from the stream host.
class NoticeTypeFourTask implements Runnable {
    final SessionRestartState state;

    NoticeTypeFourTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.showStopUsingDialog(null);
    }
}
