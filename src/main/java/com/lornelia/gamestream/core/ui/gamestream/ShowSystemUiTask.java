/*
 * Runnable holding the shared session state; when run it calls StreamUiHelper.hideSystemUi on the
 * session's activity, so it can be posted or delayed like any task.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.ui.common.StreamUiHelper;

// Puts the stream back to full screen after the system bars were shown.
class ShowSystemUiTask implements Runnable {
    final SessionRestartState state;

    ShowSystemUiTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        StreamUiHelper.hideSystemUi(state.activity);
    }
}
