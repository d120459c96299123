/*
 * Confirm button of the minimum-amount dialog; it dismisses rather than cancels, so a cancel
 * listener set on the dialog does not run.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

/** The amount was under the minimum: the dialog closes so another amount can be entered. */
class RechargeLimitConfirmListener implements DialogInterface.OnClickListener {
    final RechargeMBWindow window;

    RechargeLimitConfirmListener(RechargeMBWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
