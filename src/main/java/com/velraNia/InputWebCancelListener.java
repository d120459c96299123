/*
 * Handles the cancel button of the WindowsIE address dialog: it resets the dialog's showing flag,
 * then cancels the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the address dialog, so it can be opened again.
 */
class InputWebCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    InputWebCancelListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.windowsIE.inputWebDialogShowing = false;
        dialog.cancel();
    }
}
