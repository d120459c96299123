/*
 * Runnable that flips the shared captureEnabled flag, enables or disables capture to match the new
 * value, then hides the system bars.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.ui.common.StreamUiHelper;

// After CTRL+SHIFT+Z: toggles the mouse grab and hides the system bars again.
class HideSystemUiTask implements Runnable {
    final SessionRestartState state;

    HideSystemUiTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Flipped before the check, so false becomes true and enableCapture runs.
        state.captureEnabled = !state.captureEnabled;
        if (state.captureEnabled) {
            state.captureProvider.enableCapture();
        } else {
            state.captureProvider.disableCapture();
        }
        StreamUiHelper.hideSystemUi(state.activity);
    }
}
