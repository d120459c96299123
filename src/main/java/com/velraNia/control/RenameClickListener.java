/*
 * Handles the confirm button of the rename dialog. The target is parentPath followed by the typed
 * name. If a file already exists there, a prompt asks whether to overwrite it, routing "yes" to
 * RenameOverwriteListener and "no" to RenameCancelListener. Otherwise the file is renamed
 * directly, with a toast shown only on failure. In both cases the rename dialog itself is then
 * cancelled.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;

import java.io.File;
import java.io.IOException;

class RenameClickListener implements android.content.DialogInterface.OnClickListener {
    RenameClickListener(FileSearchView fileSearchView, String parentPath, final EditText txtFileName, final String oldFileName, final File file) {
        owner = fileSearchView;
        this.parentPath = parentPath;
        nameInput = txtFileName;
        oldName = oldFileName;
        sourceFile = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No separator is inserted between the two parts, so parentPath must already end with '/':
        // "/sdcard/" plus "a.txt" gives "/sdcard/a.txt".
        File targetFile = new File((new StringBuilder(String.valueOf(parentPath))).append(nameInput.getText().toString()).toString());
        if (targetFile.exists())
            new CustomAlertDialog(owner.context).setTitle(
                    owner.context.getString(R.string.Alarm)).setMessage(String.format(owner.context.getString(R.string.RenameFileExists), new Object[] {
                oldName, (new StringBuilder(String.valueOf(parentPath))).append(nameInput.getText().toString()).toString()
            })).setIcon(R.drawable.icon_question).setPositiveButton(owner.context.getString(R.string.yes), new RenameOverwriteListener(this, targetFile)).setNegativeButton(
                    owner.context.getString(R.string.no), new RenameCancelListener(this)).show();
        else
            try
            {
                // renameTo reports failure by returning false. Turning that into an IOException
                // sends it to the same failure toast as thrown errors.
                if (!sourceFile.renameTo(targetFile))
                    throw new IOException();
            }
            catch (Exception ex)
            {
                Setting.showToast(owner.context, String.format(owner.context.getString(R.string.RenameFileFailure), new Object[] {
                        oldName
                }));
            }
        // This runs on both branches, so the rename dialog closes even while the overwrite prompt
        // is still open.
        dialog.cancel();
    }

    final FileSearchView owner;
    final String parentPath;
    final android.widget.EditText nameInput;
    final String oldName;
    final File sourceFile;
}
