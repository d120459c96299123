package com.velraNia.launcher.callback;

// Run when a chat video starts playing: the adapter remembers which row plays.
class VideoPlayListener implements Runnable {
    final ChatMsgAdapter owner;
    final int position;

    VideoPlayListener(ChatMsgAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.playingPosition = position;
        owner.playing = true;
    }
}
