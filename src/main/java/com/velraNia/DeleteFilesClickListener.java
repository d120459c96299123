/*
 * Confirm-button handler that deletes each listed entry recursively by its text path, then updates
 * the view and reports the result. In the apk view the deleted items are removed from the list
 * directly; any other view is reloaded with refresh().
 */
package com.velraNia;

import android.content.DialogInterface;

import com.miraria.mobiletool.FileUtils2;

import java.io.File;
import java.util.List;

class DeleteFilesClickListener implements DialogInterface.OnClickListener {
    final MyComputer computer;
    final List<IconifiedText> files;

    DeleteFilesClickListener(MyComputer myComputer, List<IconifiedText> list) {
        this.computer = myComputer;
        this.files = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A null or empty list deletes nothing but still updates the view and reports success.
            if (files != null && files.size() > 0) {
                for (IconifiedText iText : files) {
                    String fileName = iText.getText();
                    File file = new File(fileName);
                    new FileUtils2().deleteRecursive(file);
                }
            }

            if (computer.curDir == MyComputer.CurDir.Apk) {
                computer.removeApkItems(files);
            } else {
                computer.refresh();
            }

            com.ixrinix.Setting.showMessage(computer.context11,
                    computer.context11.getString(R.string.DeleteFileSuccess));

            if (com.ixrinix.Setting.feedbackEnabled) {

                com.ixrinix.Setting.performFeedback(computer.context11, "delete");
            }
        } catch (Exception e) {
            com.ixrinix.Setting.showMessage(computer.context11,
                    computer.context11.getString(R.string.DeleteFileFailure));
        }
    }
}
