/*
 * Handles the No button of the delete confirmation by cancelling the dialog, leaving the menu list
 * unchanged.
 */
package com.velraNia;

import android.content.DialogInterface;

class CancelDialogListener10
        implements DialogInterface.OnClickListener
{
    final CustomDirPanel panel;

    CancelDialogListener10(CustomDirPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
