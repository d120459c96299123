/*
 * Dialog button handler that cancels its dialog on every click, ignoring the button index, so the
 * dialog's cancel path runs as well.
 */
package com.velraNia.game.grid;

import android.content.DialogInterface;

class CancelDialogListenerB implements DialogInterface.OnClickListener {
    final GridGame owner;

    CancelDialogListenerB(GridGame owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
