/*
 * Maps the player's listener callbacks onto two adapter fields. a() and b() mark this row's
 * position as the playing one, while c(), d() and e() only clear the playing flag and leave
 * playingPosition as it was.
 */
package com.velraNia.launcher.callback;

import com.miraria.jcvideoplayer.JCVideoPlayer;

// Keeps the adapter's playing row in step with the chat video player's state.
class VideoPlayListener implements JCVideoPlayer.a {
    final ChatMsgAdapter owner;
    final int position;

    VideoPlayListener(ChatMsgAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void a() {
        owner.playingPosition = position;
        owner.playing = true;
    }

    @Override
    public void b() {
        a();
    }

    @Override
    public void c() {
        owner.playing = false;
    }

    @Override
    public void d() {
        c();
    }

    @Override
    public void e() {
        c();
    }
}
