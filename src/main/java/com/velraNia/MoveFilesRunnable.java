/*
 * Background move of every path in the owning event's list into cmd: each entry is copied, then
 * its source is deleted, and the outcome is stored in the shared loaded flag before the handler is
 * signalled.
 */
package com.velraNia;

import android.os.Handler;

import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class MoveFilesRunnable implements Runnable {
    final MoveFilesEvent owner;
    final String cmd;
    final Handler changeHandler;

    MoveFilesRunnable(MoveFilesEvent owner, String cmd, Handler handler) {
        this.owner = owner;
        this.cmd = cmd;
        changeHandler = handler;
    }

    @Override
    public void run() {
        for (String fileName : owner.files) {
            File file = new File(fileName);
            try {

                FileUtils2 fUtils = new FileUtils2();
                if (file.isDirectory()) {
                    fUtils.copyRecursive(file, new File(cmd
                            + (file.isDirectory() ? "/"
                            + FileUtils2
                            .getFileName(fileName)
                            : "")));
                    fUtils.deleteRecursive(file);
                } else {
                    String dic = cmd;
                    if (!dic.endsWith("/"))
                        dic += "/";
                    // The substring keeps the leading slash; a path with no "/" makes
                    // substring(-1) throw, which the catch records as a failure.
                    dic += file.getPath().substring(
                            file.getPath().lastIndexOf("/"));
                    fUtils.copyFile(file, new File(dic));
                    file.delete();
                }
                // Each entry overwrites loaded, so after the loop it reflects only the last entry.
                owner.computer.loaded = true;
            } catch (Exception ex) {
                owner.computer.loaded = false;
            }
        }
        changeHandler.sendEmptyMessage(0);
    }
}
