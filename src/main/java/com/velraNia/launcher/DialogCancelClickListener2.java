/*
 * Button handler for the rename-group dialog: any click, whatever the button index, asks that
 * dialog object to dismiss itself through dismissRenameDialog.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class DialogCancelClickListener2 implements android.content.DialogInterface.OnClickListener
{

    final com.velraNia.launcher.Launcher.RenameGroupDialog task;

    DialogCancelClickListener2(com.velraNia.launcher.Launcher.RenameGroupDialog renamedialog)
    {
        task = renamedialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        task.dismissRenameDialog();
    }
}
