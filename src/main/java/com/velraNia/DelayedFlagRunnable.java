/*
 * Posted with a delay after a page finishes loading; it sets the browser's searchPending flag to
 * true.
 */
package com.velraNia;

class DelayedFlagRunnable implements Runnable {
    private final WindowsIEWebViewClient client;

    DelayedFlagRunnable(WindowsIEWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.windowsIE.searchPending = true;
    }
}
