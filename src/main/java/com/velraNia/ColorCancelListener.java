/*
 * Cancel button handler for the font color dialog: it only closes the dialog, so the saved color
 * stays as it was.
 */
package com.velraNia;

import android.content.DialogInterface;

class ColorCancelListener
        implements DialogInterface.OnClickListener
{
    final FontSettingView owner;

    ColorCancelListener(FontSettingView owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
