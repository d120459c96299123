/*
 * Background copy of every path in the owning event's list into targetPath, folders recursively
 * and files one by one, recording the outcome in the computer's shared loaded flag. The result is
 * then handed to CopyFilesCallback on the launcher's handler.
 */
package com.velraNia;

import android.app.ProgressDialog;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class CopyFilesRunnable implements Runnable {
    final CopyFilesEvent owner;
    final String targetPath;
    final ProgressDialog dialog;

    CopyFilesRunnable(CopyFilesEvent owner, String targetPath, ProgressDialog progressDialog) {
        this.owner = owner;
        this.targetPath = targetPath;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        boolean anyFailed = false;
        for (String fileName : owner.files) {
            File file = new File(fileName);
            try {

                FileUtils2 fUtils = new FileUtils2();

                // Folders are copied to targetPath plus "/" and their name; the conditional inside
                // always takes the slash branch because it is only reached for directories.
                if (file.isDirectory()) {
                    fUtils.copyRecursive(file, new File(targetPath
                            + (file.isDirectory() ? "/"
                            + FileUtils2
                            .getFileName(fileName)
                            : "")));
                } else {
                    String dic = targetPath;
                    if (!dic.endsWith("/"))
                        dic += "/";
                    // The substring starts at the last "/", so it keeps that slash; a bare name
                    // without one adds nothing to the directory path.
                    if (file.getPath().contains("/"))
                        dic += file.getPath().substring(
                                file.getPath().lastIndexOf("/"));

                    fUtils.copyFile(file, new File(dic));
                }
                // This stays false once any earlier file has failed.
                owner.computer.loaded = !anyFailed;
            } catch (Exception ex) {
                anyFailed = true;
                owner.computer.loaded = false;
            }
        }

        // When no Launcher is found for the context, no callback is posted.
        if (Launcher.fromContext(owner.computer.context11) != null)
            Launcher.fromContext(owner.computer.context11).getHandler()
                    .post(new CopyFilesCallback(this));
    }
}
