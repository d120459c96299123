/*
 * Runnable that starts the activity session's connect call on whichever thread executes it.
 */
package com.velraNia;

class ConnectRunnable implements Runnable {
    final SessionActivity activity;

    ConnectRunnable(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.session.connect();
    }
}
