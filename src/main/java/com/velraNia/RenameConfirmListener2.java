/*
 * Yes button of the overwrite confirmation that RenameFileListener raises. It renames the file
 * onto the existing target path, updates the view and reports success or failure with the old
 * name. It reads oldFile, oldName, iconItem and computer from that outer listener.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.ixrinix.Setting;

import java.io.File;

/**
 * RenameFileListener 中覆盖确认对话框的确认按钮
 */
class RenameConfirmListener2 implements DialogInterface.OnClickListener {
    final RenameFileListener renameListener;
    final File newFile;
    final String newPath;

    RenameConfirmListener2(RenameFileListener renameListener, File newFile, String newPath) { this.renameListener = renameListener; this.newFile = newFile; this.newPath = newPath; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            // The result of renameTo is checked, so a refused rename shows the failure
            // message.
            if (!renameListener.oldFile.renameTo(newFile))
                throw new Exception();
            // In the APK view the item's text is set to the new path in place, the APK list is
            // saved and the adapter is told to redraw, without reloading from disk.
            if (renameListener.computer.curDir == MyComputer.CurDir.Apk) {
                renameListener.iconItem.mText = newPath;
                renameListener.computer.saveApkList();
                renameListener.computer.fileAdapter.notifyDataSetChanged();
            } else
                renameListener.computer.refresh();
            Setting.showMessage(renameListener.computer.context11,
                    String.format(renameListener.computer.context11.getString(R.string.RenameFileSuccess), renameListener.oldName));
        } catch (Exception ex) {
            Setting.showMessage(renameListener.computer.context11,
                    String.format(renameListener.computer.context11.getString(R.string.RenameFileFailure), renameListener.oldName));
        }
        dialog.cancel();
    }
}
