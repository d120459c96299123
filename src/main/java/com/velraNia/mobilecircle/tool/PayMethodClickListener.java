/*
 * Shared row listener for two dialogs. Exactly one of payDialog or videoDialog is expected to be
 * set, and a click only records the method key and repaints that dialog's selection.
 */
package com.velraNia.mobilecircle.tool;

import android.view.View;

/** Selects a payment method row of PayDialog or BuyVideoDialog; paying starts from the dialog's button. */
class PayMethodClickListener implements View.OnClickListener {
    final PayDialog payDialog;
    final BuyVideoDialog videoDialog;
    final String method;

    PayMethodClickListener(PayDialog payDialog, BuyVideoDialog videoDialog, String method) {
        this.payDialog = payDialog;
        this.videoDialog = videoDialog;
        this.method = method;
    }

    @Override
    public void onClick(View v) {
        // When payDialog is null the listener falls through to videoDialog, so building it with
        // both null would fail on the first click.
        if (payDialog != null) {
            payDialog.paymentMethod = method;
            payDialog.refreshCheckmarks();
        } else {
            videoDialog.payMethod = method;
            videoDialog.refreshPaymentSelection();
        }
    }
}
