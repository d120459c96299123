/*
 * Confirm-button handler for the new-folder dialog. It builds the target path from the typed name,
 * creates the directory unless something already exists there, reloads the listing and reports the
 * outcome with Setting.showMessage. The dialog is cancelled at the end in every case.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ixrinix.Setting;

import java.io.File;

/**
 * 新建文件夹对话框的确定按钮
 */
class CreateFolderListener implements DialogInterface.OnClickListener {
    final MyComputer computer;
    final File currentFile;
    final String currentPath;
    final boolean atRoot;
    final String rootPath;
    final EditText nameInput;

    CreateFolderListener(MyComputer computer, File currentFile, String currentPath,
                         boolean atRoot, String rootPath, EditText nameInput) {
        this.computer = computer;
        this.currentFile = currentFile;
        this.currentPath = currentPath;
        this.atRoot = atRoot;
        this.rootPath = rootPath;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // 计算新目录完整路径
        String newFullPath;
        // For a directory or an empty current path the name is joined with a slash: currentPath
        // "/sdcard/Music", atRoot false and name "New" give "/sdcard/Music/New"; with atRoot true,
        // rootPath is used as the base instead.
        if (currentFile.isDirectory() || currentPath.equals("")) {
            newFullPath = (atRoot ? rootPath : currentPath) + "/" + nameInput.getText().toString();
        } else {
            // Here no separator is inserted; the typed name is appended directly to rootPath.
            newFullPath = rootPath + nameInput.getText().toString();
        }

        File newFolder = new File(newFullPath);
        // An existing file or folder at that path is reported together with the full path, and
        // nothing is created.
        if (newFolder.exists()) {
            Setting.showMessage(computer.context11,
                    String.format(computer.context11.getString(R.string.CreatDirExists), newFullPath));
        } else {
            try {
                newFolder.mkdirs();
                // Reloads the listing: at root with ".", the same argument the FolderRefresh menu
                // passes, otherwise by opening currentPath again.
                computer.changeDir(atRoot ? "." : currentPath);
                Setting.showMessage(computer.context11,
                        computer.context11.getString(R.string.CreatDirSuccess));
            } catch (Exception ex) {
                Setting.showMessage(computer.context11,
                        computer.context11.getString(R.string.CreatDirFailure));
            }
        }
        dialog.cancel();
    }
}
