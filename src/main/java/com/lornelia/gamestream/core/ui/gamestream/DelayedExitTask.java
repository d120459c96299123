/*
 * Runnable that calls stopStreaming on the shared state; CountdownTask posts it to fire before the
 * countdown runs out.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// The host is about to drop the machine: end the stream.
class DelayedExitTask implements Runnable {
    final SessionRestartState state;

    DelayedExitTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.stopStreaming();
    }
}
