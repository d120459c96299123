/*
 * Runs when the FileDownloader for a shortcut icon fires. It copies the downloaded file to the
 * icon path and shows that icon on the label at index.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class DownloadIconHandler extends EventPool.EventListener {
    final ShortcutPanel panel;
    final String savePath;
    final int index;
    final String downurl;

    DownloadIconHandler(ShortcutPanel panel, EventPool pool, String savePath, int index, String downurl) {
        pool.super();
        this.panel = panel;
        this.savePath = savePath;
        this.index = index;
        this.downurl = downurl;
    }
    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String path = event.getData().toString();
        FileUtils2 fileUtils2 = new FileUtils2();
        try {
            // The event data is the downloaded file's path. A failed copy is ignored, and loadIcon
            // still reads the icon path, which parseShortcutXml derived from the same downurl as
            // savePath.
            fileUtils2.copyFile(new File(path), new File(this.savePath));
        } catch (Exception ignored) {
        }

        this.panel.downloadedCount++;
        this.panel.loadIcon(this.index, this.downurl);
    }
}
