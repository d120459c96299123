/*
 * Dialog choice that ends the session: it clears the reconnect flag, marks the activity as
 * closing, then wakes a thread blocked on the dialog's monitor.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelSessionClickListener implements DialogInterface.OnClickListener {
    final SessionActivity activity;

    CancelSessionClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.reconnect = false;
        this.activity.closing = true;
        synchronized (dialog) {
            dialog.notify();
        }
    }
}
