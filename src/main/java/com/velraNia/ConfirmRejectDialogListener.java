/*
 * Dialog confirm handler that calls requestStatusChange(2) on the ValidationView reached through
 * the stored RejectClickListener; it does not cancel the dialog itself.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Confirms rejecting every pending request of the current tab.
 */
class ConfirmRejectDialogListener implements DialogInterface.OnClickListener {
    final RejectClickListener listener;

    ConfirmRejectDialogListener(RejectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.validationView.requestStatusChange(2);
    }
}
