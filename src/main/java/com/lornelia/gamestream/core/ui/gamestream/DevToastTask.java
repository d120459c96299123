/*
 * Runnable that shows a connection message as a toast only when AppInfo reports develop mode; in
 * other builds it does nothing.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.base.components.AppInfo;

// Connection messages, shown in develop builds only.
class DevToastTask implements Runnable {
    final SessionRestartState state;
    final String message;

    DevToastTask(SessionRestartState state, String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public void run() {
        if (AppInfo.isDevelopMode()) state.presenterCallbacks.showToast(message);
    }
}
