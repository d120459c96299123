/*
 * Receives the key picked in the plug-in popup and asks the bar's parent WallpaperDiyView to show
 * the matching iframe. StartMenu maps to 6, Calendar to 7, Weather to 8, Note to 9 and PlugAlbum
 * to 10, and unknown keys do nothing. The cast fails unless the bar's direct parent is a
 * WallpaperDiyView.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.WallpaperDiyView;
import com.miraria.control.EventPool;

class PlugEventListener extends EventPool.EventListener {
    final WallpaperMenuBar menuBar;

    PlugEventListener(WallpaperMenuBar menuBar, EventPool eventPool) {
        eventPool.super();
        this.menuBar = menuBar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String key = event.getData().toString();
        if (key.equals("StartMenu")) {
            ((WallpaperDiyView) menuBar.getParent()).showIframe(6);
        } else if (key.equals("Calendar")) {
            ((WallpaperDiyView) menuBar.getParent()).showIframe(7);
        } else if (key.equals("Note")) {
            ((WallpaperDiyView) menuBar.getParent()).showIframe(9);
        } else if (key.equals("PlugAlbum")) {
            ((WallpaperDiyView) menuBar.getParent()).showIframe(10);
        } else if (key.equals("Weather")) {
            ((WallpaperDiyView) menuBar.getParent()).showIframe(8);
        }

    }
}
