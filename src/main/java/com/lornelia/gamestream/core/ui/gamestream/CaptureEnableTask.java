/*
 * Runnable that turns on mouse capture through the captureProvider held in the shared
 * SessionRestartState.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// Grabs the mouse for the stream.
class CaptureEnableTask implements Runnable {
    final SessionRestartState state;

    CaptureEnableTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.captureProvider.enableCapture();
    }
}
