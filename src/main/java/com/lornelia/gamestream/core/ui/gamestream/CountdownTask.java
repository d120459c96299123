/*
 * Runnable that shows the remaining seconds in the shared prompt dialog, sets the static
 * shortDisconnectWarning flag and schedules a DelayedExitTask on the stream view.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// The host will drop the machine in value seconds: say so, and end the stream 30 s before.
class CountdownTask implements Runnable {
    final SessionRestartState state;
    final int seconds;

    CountdownTask(SessionRestartState state, int seconds) {
        this.state = state;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // A finishing activity gets neither the dialog nor the exit timer.
        if (state.activity.isFinishing()) return;
        if (state.promptDialog == null) state.promptDialog = new PromptDialog(state.activity);
        state.promptDialog.setTitleText(state.activity.getString(R.string.dl_tip));
        state.promptDialog.setContentText(seconds + state.activity.getString(R.string.dl_second));
        state.promptDialog.show();
        SessionRestartState.shortDisconnectWarning = true;
        // The delay is (seconds - 30) seconds in milliseconds, so 90 gives 60 000 ms; the L keeps
        // the product in long.
        state.presenterCallbacks.getStreamView().postDelayed(new DelayedExitTask(state), (seconds - 30) * 1000L);
    }
}
