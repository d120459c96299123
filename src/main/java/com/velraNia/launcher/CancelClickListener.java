/*
 * Dialog button handler whose click cancels the dialog that raised it, whichever button index was
 * pressed.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CancelClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final Launcher launcher;

    CancelClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
