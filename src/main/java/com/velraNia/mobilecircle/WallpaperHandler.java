package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

/**
 * Exists only to post runnables on the main thread.
 */
class WallpaperHandler extends Handler {
    final VideoWallpaperSearchView owner;

    WallpaperHandler(VideoWallpaperSearchView owner) {
        this.owner = owner;
    }

    // No messages are handled; the handler is only used to post runnables.
    @Override
    public void handleMessage(Message msg) {
    }
}
