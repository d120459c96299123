/*
 * Event listener that copies the file whose path arrives in the event data to a fixed target
 * location.
 */
package com.velraNia.launcher;

import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;
import java.io.IOException;

class FileCopyHandler extends EventPool.EventListener {

    final String targetDir;
    final String fileName;
    final Launcher launcher;

    FileCopyHandler(Launcher launcher, EventPool pool, String targetDir, String fileName) {
        pool.super();
        this.launcher = launcher;
        this.targetDir = targetDir;
        this.fileName = fileName;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String savePath = e.getData().toString();
        try {
            File source = new File(savePath);
            // Directory and name are joined with no separator, so targetDir must already end with
            // one.
            File target = new File(targetDir + fileName);
            FileUtils2 fileUtils = new FileUtils2();
            // An IOException from the copy is caught and dropped here; the caller gets no result
            // either way.
            fileUtils.copyFile(source, target);
        } catch (IOException ignored) {
        }
    }
}
