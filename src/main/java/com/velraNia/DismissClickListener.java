/*
 * Dialog button handler that keeps a reference to the session activity but takes no action when
 * clicked.
 */
package com.velraNia;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SessionActivity activity;

    DismissClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
