/*
 * Handles the confirm button of a delete dialog. It recursively deletes the file or folder through
 * FileUtils2 and toasts success or failure, naming fileName. Only a thrown exception counts as
 * failure, so a delete that returns normally is always reported as a success. fileName comes from
 * the constructor's folderPath argument and only labels the message.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class DeleteFileListener implements android.content.DialogInterface.OnClickListener {
    DeleteFileListener(FileSearchView owner, File file, String folderPath) {
        this.owner = owner;
        this.file = file;
        fileName = folderPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try
        {
            (new FileUtils2()).deleteRecursive(file);
            Setting.showToast(owner.context, String.format(owner.context.getString(R.string.DeleteFileSuccess), new Object[] {
                    fileName
            }));
        }
        catch (Exception ex)
        {
            Setting.showToast(owner.context, String.format(owner.context.getString(R.string.DeleteFileFailure), new Object[] {
                    fileName
            }));
        }
    }

    final FileSearchView owner;
    final File file;
    final String fileName;
}
