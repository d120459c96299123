/*
 * When the rename-folder dialog appears, this only notifies the workspace through onDialogShow;
 * unlike the rename-group listener, it focuses no field and opens no keyboard.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogShowListener2
        implements android.content.DialogInterface.OnShowListener
{

    final com.velraNia.launcher.Launcher.RenameFolderDialog dialog;

    DialogShowListener2(com.velraNia.launcher.Launcher.RenameFolderDialog dialog)
    {
         this.dialog = dialog;
    }

    public void onShow(DialogInterface dialoginterface)
    {
        dialog.launcher.workspace.onDialogShow();
    }
}
