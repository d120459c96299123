/*
 * Dialog button handler that cancels the dialog on any click, whatever button index arrives, which
 * also runs any cancel listener the dialog has.
 */
package com.velraNia.game.grid;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GridGame owner;

    CancelDialogListener(GridGame owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
