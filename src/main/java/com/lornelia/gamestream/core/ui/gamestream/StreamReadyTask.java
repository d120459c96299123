/*
 * Runnable for the moment the stream has started. It marks the shared state as started, then
 * starts input capture, the system-UI timer and the net-speed view's countdown timer, in that
 * order.
 */
package com.lornelia.gamestream.core.ui.gamestream;

// The stream is up: grab the mouse and keep the system bars hidden.
class StreamReadyTask implements Runnable {
    final SessionRestartState state;

    StreamReadyTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.streamStarted = true;
        state.enableCapture();
        state.startUiVisibilityTimer();
        state.presenterCallbacks.getNetSpeedView().startCountDownTimer();
    }
}
