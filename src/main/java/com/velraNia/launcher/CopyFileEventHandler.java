/*
 * Event listener that copies the file named by the event payload into Setting.bubbleDir. The copy
 * is named after the last segment of the path given at construction.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class CopyFileEventHandler extends EventPool.EventListener {
    final Launcher launcher;
    final String path;

    CopyFileEventHandler(Launcher launcher, EventPool pool, String path) {
        pool.super();
        this.launcher = launcher;
        this.path = path;
    }

    public void onEvent(EventPool.OperateEvent operation) {
        String filePath = operation.getData().toString();
        FileUtils2 fileUtils = new FileUtils2();
        try {
            // For example, path "a/b/c.png" gives the name "c.png". Any copy failure is caught and
            // printed, so the event does not throw.
            String[] arrName = this.path.split("/");
            fileUtils.copyFile(new File(filePath), new File(Setting.bubbleDir + arrName[arrName.length - 1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
