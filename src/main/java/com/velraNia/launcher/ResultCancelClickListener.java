/*
 * Dialog button handler that sets the launcher's activity result to 0, which is
 * Activity.RESULT_CANCELED, and then cancels the dialog.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class ResultCancelClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final Launcher launcher;

    ResultCancelClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        launcher.setResult(0);
        dialog.cancel();
    }
}
