package com.velraNia.newmobiletool;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.chatface.FaceFileUtil;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.EventPool;

import java.io.File;

/**
 * Unzips a downloaded font archive into the resource directory, deletes the archive, and then
 * reports the folder path.
 */
final class FontCopyTask extends EventPool.EventListener {
    final File tempFile;
    final String sourcePath;
    final String fontName;
    final ResultCallback2 callback;

    FontCopyTask(EventPool event, File tempFile, String sourcePath, String fontName, ResultCallback2 callback) {
        event.super();

        this.tempFile = tempFile;
        this.sourcePath = sourcePath;
        this.fontName = fontName;
        this.callback = callback;
    }

    @Override
    public void onEvent(EventPool.OperateEvent eve) {
        // The target directory is created first so that unzip has somewhere to write.
        if (!tempFile.exists())
            tempFile.mkdir();

        FaceFileUtil.unzip(sourcePath, Setting.resourceDir
                + fontName + "/");

        // The archive is deleted after unzipping whether or not the unzip succeeded.
        File delFile = new File(sourcePath);
        if (delFile.exists())
            delFile.delete();

        if (callback != null)
            callback.onResult(Setting.resourceDir
                    + fontName);
    }
}
