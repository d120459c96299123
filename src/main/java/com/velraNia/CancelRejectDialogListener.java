/*
 * Button handler for a dialog that only cancels that dialog; onClick never uses the
 * RejectClickListener it stores.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the reject-all question without doing anything else.
 */
class CancelRejectDialogListener implements DialogInterface.OnClickListener {
    final RejectClickListener listener;

    CancelRejectDialogListener(RejectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
