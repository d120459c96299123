/*
 * Negative-button handler for the clear-history dialog built by SearchItemClickListener; it only
 * cancels the dialog, so the search history stays unchanged.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final SearchItemClickListener owner;

    ClearHistoryCancelListener(SearchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
