/*
 * An EventPool listener that installs a zipped font. On an event, it creates targetDir, unzips the
 * archive into resourceDir/fontName/, then deletes the archive. It passes resourceDir plus
 * fontName, without a trailing slash, to the optional callback.
 */
package com.velraNia.newmobiletool;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.chatface.FaceFileUtil;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.EventPool;

import java.io.File;

final class FontCopyTask extends EventPool.EventListener {
    final File targetDir;
    final String sourcePath;
    final String fontName;
    final ResultCallback2 callback;

    FontCopyTask(EventPool event, File targetDir, String sourcePath, String fontName, ResultCallback2 callback) {
        event.super();

        this.targetDir = targetDir;
        this.sourcePath = sourcePath;
        this.fontName = fontName;
        this.callback = callback;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // mkdir creates only the last folder level, so the parent of targetDir must already exist.
        if (!targetDir.exists())
            targetDir.mkdir();

        FaceFileUtil.unzip(sourcePath, Setting.resourceDir
                + fontName + "/");

        // The archive is deleted and the callback runs whatever the unzip did, since no result is
        // checked.
        File archive = new File(sourcePath);
        if (archive.exists())
            archive.delete();

        if (callback != null)
            callback.onResult(Setting.resourceDir
                    + fontName);
    }
}
