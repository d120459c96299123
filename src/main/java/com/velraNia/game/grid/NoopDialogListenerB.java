/*
 * Dialog click handler with an empty onClick; this handler does not cancel or dismiss the dialog.
 */
package com.velraNia.game.grid;

import android.content.DialogInterface;

class NoopDialogListenerB implements DialogInterface.OnClickListener {
    final GridGame owner;

    NoopDialogListenerB(GridGame owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
