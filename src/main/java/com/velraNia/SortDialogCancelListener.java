/*
 * Dialog button handler that only cancels the dialog it belongs to; the button pressed makes no
 * difference.
 */
package com.velraNia;

import android.content.DialogInterface;

class SortDialogCancelListener implements DialogInterface.OnClickListener {

    final AppSortView owner;

    SortDialogCancelListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
