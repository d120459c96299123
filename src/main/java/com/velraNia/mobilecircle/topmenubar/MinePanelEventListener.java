/*
 * Receives the key chosen in the mine popup and routes it to the bar's search view. The buy and
 * upload keys set buy filter 1 and 2, the download and local keys load those lists, and any other
 * key is ignored.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.miraria.control.EventPool;

class MinePanelEventListener extends EventPool.EventListener {
    final MineMenuBar menuBar;

    MinePanelEventListener(MineMenuBar menuBar, EventPool eventPool) {
        eventPool.super();
        this.menuBar = menuBar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String key = event.getData().toString();
        if (key.equals("menu_buy")) {
            this.menuBar.searchView.setBuyFilter(1);
        } else if (key.equals("menu_download")) {
            this.menuBar.searchView.loadDownloadedVideos();
        } else if (key.equals("local_video")) {
            this.menuBar.searchView.loadLocalVideos();
        } else if (key.equals("my_uplode")) {
            this.menuBar.searchView.setBuyFilter(2);
        }

    }
}
