/*
 * Stores the event data as a string in the owner's lastSong, then calls playSong with that same
 * value, so lastSong is already set when playback starts.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class LrcUrlListener extends EventPool.EventListener {
    final SongSearchView owner;

    LrcUrlListener(SongSearchView songSearchView, EventPool pool) {
        pool.super();
        owner = songSearchView;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        owner.lastSong = event.getData().toString();
        owner.playSong(owner.lastSong);
    }
}
