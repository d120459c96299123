/*
 * Runs when the FileDownloader event fires for a bottle's voice file: it marks the bottle as
 * playing, starts the blink animation and plays the cached file.
 */
package com.velraNia.mobilecircle.findfriend;

import com.velraNia.control.MusicPlayer;
import com.miraria.control.EventPool;

import java.io.File;

class DownloadEventHandler extends EventPool.EventListener {
    final ReplayClickListener outer;
    final File file;

    DownloadEventHandler(ReplayClickListener outer, EventPool pool, File file) {
        // EventListener is an inner class of EventPool, so the enclosing pool instance must be
        // bound here.
        pool.super();
        this.outer = outer;
        this.file = file;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        this.outer.bottle.playing = true;
        this.outer.bottle.startBlink(this.outer.bottle.recorderAnimView);
        MusicPlayer.play(this.file.getAbsolutePath(), new DownloadPlayCompletionListener(this));
    }
}
