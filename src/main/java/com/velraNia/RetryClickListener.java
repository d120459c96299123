/*
 * Retry choice that sets the activity's reconnect flag and wakes a thread waiting on the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SessionActivity activity;

    RetryClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.reconnect = true;
        // notify requires holding the dialog's monitor; the flag is written before, so the woken
        // thread reads true.
        synchronized (dialog) {
            dialog.notify();
        }
    }
}
