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

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // It is set before the dialog closes.
        launcher.setResult(Activity.RESULT_CANCELED);
        dialoginterface.cancel();
    }
}
