/*
 * Dialog button handler that calls the launcher's openRingtones, whichever button index was
 * clicked.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class LauncherActionClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final Launcher launcher;

    LauncherActionClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        launcher.openRingtones();
    }
}
