/*
 * Dialog button handler that cancels the dialog passed to onClick; that parameter shadows the
 * stored VideoDialog field.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final VideoDialog dialog;

    CancelDialogListener2(VideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
