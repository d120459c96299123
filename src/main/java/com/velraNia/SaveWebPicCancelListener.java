/*
 * A dialog button handler that cancels the dialog. Unlike dismiss, cancel also runs any cancel
 * listener the dialog has.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else.
 */
class SaveWebPicCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    SaveWebPicCancelListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
