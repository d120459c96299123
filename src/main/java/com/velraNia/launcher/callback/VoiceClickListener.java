/*
 * Each tap builds a new MediaPlayer that plays the file at path synchronously prepared, and it
 * starts the adapter's voice animation on the holder's view.
 */
package com.velraNia.launcher.callback;

import android.media.MediaPlayer;
import android.view.View;

import com.velraNia.launcher.QQMsg;

// Plays a voice message, animating its icon while it plays.
class VoiceClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String path;
    final QQMsg msg;
    final ChatMsgAdapter.MessageViewHolder holder;

    VoiceClickListener(ChatMsgAdapter owner, String path, QQMsg msg, ChatMsgAdapter.MessageViewHolder holder) {
        this.owner = owner;
        this.path = path;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // The player is released only here or in the catch, so each tap's player frees itself
            // when playback ends.
            player.setOnCompletionListener(mp -> {
                mp.release();
                owner.stopVoiceAnim();
            });
            // prepare() blocks until the file is ready, and a bad path or format throws into the
            // catch before start.
            player.prepare();
            player.start();
            // The animation starts only after playback has begun, so a failed prepare never leaves
            // it running.
            if (holder.voiceAnim != null) {
                owner.startVoiceAnim(holder.voiceAnim);
            }
        } catch (Exception e) {
            // No animation has started on this path, so only the player needs freeing.
            player.release();
        }
    }
}
