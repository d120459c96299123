/*
 * Runnable that shows one message through the presenter's toast. The text is fixed when the task
 * is built, so the task can be handed to another thread and run later.
 */
package com.lornelia.gamestream.core.ui.gamestream;

class TransientToastTask implements Runnable {
    final SessionRestartState state;
    final String message;

    TransientToastTask(SessionRestartState state, String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public void run() {
        state.presenterCallbacks.showToast(message);
    }
}
