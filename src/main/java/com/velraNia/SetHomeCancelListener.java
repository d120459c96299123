/*
 * Negative-button handler of the home-page dialog: cancelling leaves the stored IeHome address and
 * the page shown as they were.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else.
 */
class SetHomeCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    SetHomeCancelListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
