/*
 * Runnable that handles a stream failure by reading the NvConnException error code, then either
 * reconnects or stops the connection and shows a dialog.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.base.communication.nvstream.exception.NvConnException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSDialog;

/**
 * A running stream broke off. Network drops (105) and broken video (501) reconnect; anything else
 * ends the session with the terminated dialog.
 */
class ConnectionErrorTask implements Runnable {
    final SessionRestartState state;
    final Exception exception;

    ConnectionErrorTask(SessionRestartState state, Exception exception) {
        this.state = state;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Exceptions of any other type count as code 0, which never reconnects and adds no code to
        // the message.
        int code = exception instanceof NvConnException ? ((NvConnException) exception).getErrorCode() : 0;
        if (code == 105 || code == 501) {
            state.restartConnection(false);
            state.restartConnection(true);
            return;
        }
        state.restartConnection(false);
        // For code 7 the message ends with " : 7"; for code 0 it is the plain terminated message.
        GSDialog.displayDialog(state.activity, state.activity.getString(R.string.dl_conn_terminated_title),
                state.activity.getString(R.string.dl_conn_terminated_msg) + (code != 0 ? " : " + code : ""), 1, true);
    }
}
