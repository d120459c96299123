/*
 * Positive-button handler of the home-page dialog. It reads the EditText given at construction and
 * saves the trimmed text under the IeHome config key through Setting. It then shows a confirmation
 * toast, loads the address in the browser window and closes the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Stores the typed address as the browser's home page and opens it.
 */
class SetHomeConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    private final EditText input;

    SetHomeConfirmListener(WindowsIE windowsIE, EditText input) {
        this.windowsIE = windowsIE;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes an input of only spaces count as empty.
        String url = this.input.getText().toString().trim();
        // The dialog stays open on an empty address.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Setting.setConfig writes through ConfigPrefs, so the new home address outlasts this
        // browser window.
        Setting.setConfig(this.windowsIE.context13, "IeHome", url);
        Setting.showMessage(this.windowsIE.context13, this.windowsIE.context13.getString(R.string.IeSetHomeSuccess));
        this.windowsIE.loadUrl(url);
        // Reached only with a non-empty address; the empty case returned above without dismissing.
        dialog.dismiss();
    }
}
