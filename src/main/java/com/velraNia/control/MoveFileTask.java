/*
 * Moves a file by copying and then deleting it on a background thread. The destination is the
 * target folder plus the source file's last path segment. The outcome is stored in the owner
 * view's shared unused field, and message 0 is then posted to the handler.
 */
package com.velraNia.control;

import android.os.Handler;

import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class MoveFileTask implements Runnable {
    MoveFileTask(MoveFileEventHandler movefileeventhandler, String targetDir, Handler movehandlerhandler) {
        owner = movefileeventhandler;
        targetDirPath = targetDir;
        handler = movehandlerhandler;
    }

    @Override
    public void run() {
        try
        {
            FileUtils2 fileUtils2 = new FileUtils2();
            String targetFilePath = targetDirPath;
            if (!targetFilePath.endsWith("/"))
                targetFilePath = (new StringBuilder(String.valueOf(targetFilePath))).append("/").toString();
            // The name is taken from the source path's last '/' onward. A path with no '/' makes
            // substring throw, which ends up in the failure branch.
            targetFilePath = (new StringBuilder(String.valueOf(targetFilePath))).append(owner.sourceFile.getPath().substring(owner.sourceFile.getPath().lastIndexOf("/"))).toString();
            fileUtils2.copyFile(owner.sourceFile, new File(targetFilePath));
            // The source is deleted only after copyFile returns without throwing, so a failed copy
            // leaves the original in place.
            owner.sourceFile.delete();
            owner.owner.unused = true;
        }
        catch (Exception ex)
        {
            owner.owner.unused = false;
        }
        // The message is posted outside the try, so the progress dialog closes on both outcomes.
        handler.sendEmptyMessage(0);
    }

    final MoveFileEventHandler owner;
    final String targetDirPath;
    final Handler handler;
}
