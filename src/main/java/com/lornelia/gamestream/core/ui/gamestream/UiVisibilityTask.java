/*
 * Timer task that hides the system bars of the session's activity each time it fires. A TimerTask
 * runs on the timer's own thread, so the hiding step is posted to the activity's UI thread, where
 * view changes must happen.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.ui.common.StreamUiHelper;

import java.util.TimerTask;

// Older Android versions bring the bars back by themselves; this keeps them hidden.
class UiVisibilityTask extends TimerTask {
    final SessionRestartState state;

    UiVisibilityTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StreamUiHelper.hideSystemUi(state.activity);
            }
        });
    }
}
