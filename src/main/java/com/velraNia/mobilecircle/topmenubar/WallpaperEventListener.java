/*
 * Routes the key chosen in the wallpaper popup to the parent WallpaperDiyView. PaperOnline shows
 * iframe 1, Album calls showAsPopup and TakePhoto calls showAsFullscreen; any other key is
 * ignored.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.WallpaperDiyView;
import com.miraria.control.EventPool;

class WallpaperEventListener extends EventPool.EventListener {
    final WallpaperMenuBar menuBar;

    WallpaperEventListener(WallpaperMenuBar menuBar, EventPool eventPool) {
        eventPool.super();
        this.menuBar = menuBar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String key = event.getData().toString();
        if (key.equals("PaperOnline")) {
            ((WallpaperDiyView) menuBar.getParent()).showIframe(1);
        } else if (key.equals("Album")) {
            ((WallpaperDiyView) menuBar.getParent()).showAsPopup();
        } else if (key.equals("TakePhoto")) {
            ((WallpaperDiyView) menuBar.getParent()).showAsFullscreen();
        }

    }
}
