/*
 * Handles the lyric search view's result. It removes that view and, unless the event data is
 * CloseEvent, plays the current playlist entry again through playCurrent, so playPath reads the
 * lyric file anew.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class SearchWordEventListener extends EventPool.EventListener {
    private final MusicPlayerView playerView;
    SearchWordEventListener(MusicPlayerView playerView, EventPool eventPool) {
        eventPool.super();
        this.playerView = playerView;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String fileName = event.getData().toString();
        playerView.removeChildByTag("SearchWord");
        if (fileName.equals("CloseEvent"))
            return;
        // play selected song
        playerView.playCurrent();
    }
}
