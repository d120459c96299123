/*
 * Positive-button handler for the same clear-history dialog: it reaches the search center through
 * the item listener's owner and asks it to remove the history.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final SearchItemClickListener owner;

    ClearHistoryConfirmListener(SearchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.removeHistory(true, "");
    }
}
