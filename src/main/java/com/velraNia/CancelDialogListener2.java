/*
 * Dialog click listener that cancels the dialog, whichever button was pressed.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final ClassifyAndroidPage owner;

    CancelDialogListener2(ClassifyAndroidPage page) {
        owner = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
