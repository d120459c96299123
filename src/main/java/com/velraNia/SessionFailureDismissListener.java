/*
 * Reads the activity's reconnect flag at the moment the dialog closes, so whatever set it
 * beforehand chooses between a new connection attempt and finishing the screen.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closing the failure dialog: Retry connects again, any other way out closes the session screen.
 */
class SessionFailureDismissListener implements DialogInterface.OnDismissListener {
    final SessionActivity activity;

    SessionFailureDismissListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The connection attempt runs on a new thread, not on the UI thread that delivers
        // onDismiss.
        if (activity.reconnect)
            new Thread(new ConnectRunnable(activity)).start();
        else
            activity.finish();
    }
}
