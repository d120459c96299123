/*
 * Handles the confirm button of the WindowsIE address dialog: it checks the typed text, then loads
 * it and closes the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Opens the typed address; a blank one keeps the dialog open.
 */
class InputWebConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    private final EditText input;

    InputWebConfirmListener(WindowsIE windowsIE, EditText input) {
        this.windowsIE = windowsIE;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = this.input.getText().toString().trim();
        // Trimmed text that is empty or only the bare scheme prefix is refused with a toast.
        // Returning before cancel() is what leaves the dialog up.
        if (url.equals("") || url.equals("http://")) {
            Setting.showToast(this.windowsIE.context13, this.windowsIE.context13.getString(R.string.UrlIsWrong));
            return;
        }
        // The showing flag is cleared only when the address is accepted, together with the cancel.
        this.windowsIE.inputWebDialogShowing = false;
        this.windowsIE.loadUrl(url);
        dialog.cancel();
    }
}
