/*
 * When the rename-group dialog appears, this tells the workspace that a dialog is showing, then
 * focuses the rename field and opens the soft keyboard on it.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DialogShowListener
        implements android.content.DialogInterface.OnShowListener
{

    final com.velraNia.launcher.Launcher.RenameGroupDialog task;

    DialogShowListener(com.velraNia.launcher.Launcher.RenameGroupDialog renamedialog)
    {
        task = renamedialog;
    }

    public void onShow(DialogInterface dialog)
    {
        task.launcher.workspace.onDialogShow();
        // The field is focused first because the input method manager shows the keyboard only for
        // the view that has input focus.
        task.renameInput.requestFocus();
        ((InputMethodManager)task.launcher.getSystemService("input_method")).showSoftInput(task.renameInput, 0);
    }
}
