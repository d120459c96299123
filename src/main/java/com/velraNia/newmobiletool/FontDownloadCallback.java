/*
 * Runs when a font download finishes. The event data is the downloaded file path. The file is
 * copied to the parent's fontFilePath, and when the copy exists, that full path becomes
 * "DecorCurrentFont" and the Launcher is told.
 */
package com.velraNia.newmobiletool;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class FontDownloadCallback extends EventPool.EventListener {
    final FontDownloadListener parent;

    FontDownloadCallback(FontDownloadListener parent, EventPool event) {
        event.super();

        this.parent = parent;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String filePath = event.getData().toString();
        try {
            File file = new File(filePath);
            // An empty path or a directory, which is not a finished file, ends the handler
            // silently.
            if (filePath.equals("") || file.isDirectory()) {
                return;
            }

            // The font name is toasted before the copy, so it shows even if copying fails.
            Setting.showToast(parent.context, parent.fontName);

            FileUtils2 fileUtils = new FileUtils2();
            File source = new File(filePath);
            File dest = new File(parent.fontFilePath);
            fileUtils.copyFile(source, dest);

            // Success is judged by whether the destination exists afterwards, not by a result from
            // copyFile.
            if ((new File(parent.fontFilePath)).exists()) {
                Setting.putString(
                        parent.context,
                        "DecorCurrentFont",
                        parent.fontFilePath);

                if (Launcher.getInstance(parent.context) != null)
                    Launcher.getInstance(parent.context).onFontChanged();
            }
        } catch (Exception e) {
            return;
        }
    }
}
