/*
 * Dialog button handler that cancels its dialog and does nothing else, whichever button was
 * pressed.
 */
package com.velraNia;

import android.content.DialogInterface;

class PopupCancelListener implements DialogInterface.OnClickListener {

    final AppSortView owner;

    PopupCancelListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
