/*
 * Button handler for a browser dialog that only cancels the dialog; onClick never uses the
 * WindowsIE it stores.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the browser's dialog without doing anything else.
 */
class CreateShortcutCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    CreateShortcutCancelListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
