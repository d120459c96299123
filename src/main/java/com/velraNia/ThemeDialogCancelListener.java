/*
 * No button handler for the upgrade prompt; it only cancels the dialog, so neither the picker nor
 * the upgrade screen opens.
 */
package com.velraNia;

import android.content.DialogInterface;

class ThemeDialogCancelListener
        implements DialogInterface.OnClickListener
{
    final QqEventListener owner;

    ThemeDialogCancelListener(QqEventListener owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
