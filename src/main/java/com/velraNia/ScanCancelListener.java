/*
 * Cancel handler attached to the scan progress dialog. Its onCancel takes no action of its own
 * beyond the dialog closing.
 */
package com.velraNia;

import android.content.DialogInterface;

class ScanCancelListener implements DialogInterface.OnCancelListener {
    final ScanConfirmListener confirmListener;

    ScanCancelListener(ScanConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
