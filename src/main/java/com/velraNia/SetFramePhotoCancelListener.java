/*
 * Negative-button handler of the frame-photo confirmation: it only cancels the dialog, so no web
 * image is applied. SetFramePhotoConfirmListener is its positive counterpart.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else.
 */
class SetFramePhotoCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    SetFramePhotoCancelListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires the dialog's cancel listener.
        dialog.cancel();
    }
}
