package com.velraNia.control;

import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

// Listener invoked when the album image download completes; copies the downloaded file to the
// album widget's icon file for its key and refreshes the widget images.
class AlbumDownloadListener extends EventPool.EventListener {
    final AlbumSideBarStyle1View album;

    AlbumDownloadListener(AlbumSideBarStyle1View albumWidget, EventPool pool) {
        pool.super();
        album = albumWidget;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String path = event.getValue().toString();
        FileUtils2 fileUtils2 = new FileUtils2();
        try {
            // Overwrites the album's custom icon file; onSwipeLeft reloads it. Copy failures are
            // dropped silently.
            fileUtils2.copyFile(new File(path), new File(Setting.dataPath + "sidebar_allbum_" + album.albumKey + ".png"));
            album.onSwipeLeft();
        } catch (Exception e) {
        }
    }
}
