/*
 * Negative-button handler for the clear-history confirmation dialog. It only cancels the dialog
 * and leaves the note history untouched.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClearListener implements DialogInterface.OnClickListener {
    final ClearHistoryListener owner;

    CancelClearListener(ClearHistoryListener clearHistoryListener) {
        this.owner = clearHistoryListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        dialogInterface.cancel();
    }
}
