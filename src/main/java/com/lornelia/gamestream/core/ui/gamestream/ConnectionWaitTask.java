/*
 * Runnable that opens the control panel only if the stream has started by the time it runs.
 * Otherwise it does nothing and is not posted again.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// Retries opening the control panel once the connection had time to come up.
class ConnectionWaitTask implements Runnable {
    final SessionRestartState state;

    ConnectionWaitTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (state.streamStarted) {
            state.showControlPanel();
        }
    }
}
