/*
 * After a chosen background has downloaded, copies the file into the data directory under a
 * per-widget name, stores each style pair as a per-widget preference, then reloads the notes view
 * so the new image and colors appear.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

// Event listener for background download
class NotesDownloadEventListener extends EventPool.EventListener {
    final SidebarNotesView outer;
    final String[] pairs;

    NotesDownloadEventListener(SidebarNotesView outer, EventPool eventPool, String[] items) {
        eventPool.super();
        this.outer = outer;
        this.pairs = items;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String path = event.getData().toString();
        FileUtils2 fileUtils2 = new FileUtils2();
        try {
            fileUtils2.copyFile(
                    new File(path),
                    new File(Setting.dataPath
                            + "sidebar_notes_"
                            + outer.userId + ".png"));
            for (String pair : pairs) {
                // Only the first two underscore-separated parts count, so NotesTextColor_#000000
                // stores #000000; a pair without an underscore throws, which skips the remaining
                // pairs and the refresh.
                String key = pair.split("_")[0];
                String value = pair.split("_")[1];
                Setting.putPrefString(outer.context, key + "_" + outer.userId,
                        value);
            }
            outer.onSwipeLeft();
        } catch (Exception e) {
            // ignore
        }
    }
}
