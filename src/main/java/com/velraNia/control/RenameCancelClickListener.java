/*
 * Dialog button handler that cancels whichever dialog delivered the click, whichever button was
 * pressed.
 */
package com.velraNia.control;

import android.content.DialogInterface;

/**
 * cancel(), unlike dismiss(), also fires the dialog's OnCancelListener.
 */
class RenameCancelClickListener implements android.content.DialogInterface.OnClickListener {
    RenameCancelClickListener(FileSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final FileSearchView owner;
}
