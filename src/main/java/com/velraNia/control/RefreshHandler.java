/*
 * Calls refreshProgress on the player for messages whose what equals 22; every other message is
 * ignored.
 */
package com.velraNia.control;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final SongPlayerView player;

    RefreshHandler(SongPlayerView player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 22) {
            player.refreshProgress();
        }
    }
}
