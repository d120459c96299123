/*
 * Cancels the capture-result dialog when its cancel button is pressed, leaving the saved
 * screenshot file in place.
 */
package com.velraNia;

import android.content.DialogInterface;

class CaptureCancelListener implements DialogInterface.OnClickListener {
    final CapturePageHandler owner;

    CaptureCancelListener(CapturePageHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
