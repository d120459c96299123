/*
 * Runnable that calls startVoiceInput on the owning panel when it runs.
 */
package com.velraNia;

class RefreshRunnable implements Runnable {
    final ChatPanel page;

    RefreshRunnable(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void run() {
        this.page.startVoiceInput();
    }
}
