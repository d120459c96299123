/*
 * Closes the dialog by calling cancel() on it when any of its buttons is clicked.
 */
package com.miraria.mobiletool;

import android.content.DialogInterface;

final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
