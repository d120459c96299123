/*
 * Dialog button handler for the language window that only cancels the dialog it belongs to.
 */
package com.velraNia;

import android.content.DialogInterface;

class LanguageCancelListener implements DialogInterface.OnClickListener {
    final LanguageMaster owner;
    LanguageCancelListener(LanguageMaster owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
