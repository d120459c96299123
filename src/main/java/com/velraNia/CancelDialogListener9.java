/*
 * Dialog button handler whose click only cancels the dialog that was clicked.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener9 implements DialogInterface.OnClickListener {
    final ClassifyAndroidPage parent;

    CancelDialogListener9(ClassifyAndroidPage parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
