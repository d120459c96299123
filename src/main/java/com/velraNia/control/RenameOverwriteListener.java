/*
 * Handles the "yes" button of the overwrite prompt. It renames the parent's source file onto the
 * existing target and toasts success or failure, naming the old file name.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;

import java.io.File;
import java.io.IOException;

class RenameOverwriteListener implements android.content.DialogInterface.OnClickListener {
    RenameOverwriteListener(RenameClickListener renameclicklistener, File file) {
        parent = renameclicklistener;
        targetFile = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try
        {
            // A false result from renameTo becomes an IOException, so every failed rename shows
            // the failure toast.
            if (!parent.sourceFile.renameTo(targetFile))
                throw new IOException();
            Setting.showToast(parent.owner.context, String.format(parent.owner.context.getString(R.string.RenameFileSuccess), new Object[] {
                    parent.oldName
            }));
        }
        catch (Exception ex)
        {
            Setting.showToast(parent.owner.context, String.format(parent.owner.context.getString(R.string.RenameFileFailure), new Object[] {
                    parent.oldName
            }));
        }
    }

    final RenameClickListener parent;
    final File targetFile;
}
