/*
 * Cancel button of the ranking-offer dialog: a tap only cancels the dialog, so nothing is sent and
 * the page is left unchanged.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

/** Declines a ranking offer. */
class RankCancelClickListener implements DialogInterface.OnClickListener {
    final RankPageView page;

    RankCancelClickListener(RankPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
