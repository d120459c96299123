/*
 * Cancel button of the dialog warning that a recharge amount is below the minimum; a tap only
 * cancels the dialog.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

/** Leaves the minimum-amount notice. */
class RechargeLimitCancelListener implements DialogInterface.OnClickListener {
    final RechargeMBWindow window;

    RechargeLimitCancelListener(RechargeMBWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
