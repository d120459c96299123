/*
 * Each MSG_VOICE_FRAME message advances the adapter's shared voiceFrame and paints that icon on
 * the MyTextViewEx carried in msg.obj. Other messages are ignored.
 */
package com.velraNia.launcher.callback;

import android.os.Handler;
import android.os.Message;

import com.velraNia.mobilecircle.view.MyTextViewEx;

// The chat list's UI-thread handler: shows the next frame of a playing voice message.
class ChatHandler extends Handler {
    static final int MSG_VOICE_FRAME = 1002;
    final ChatMsgAdapter owner;

    ChatHandler(ChatMsgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_VOICE_FRAME && owner.voiceIcons != null) {
            // The index wraps around; with three icons it cycles 1, 2, 0. Nothing happens while
            // voiceIcons is null.
            owner.voiceFrame = (owner.voiceFrame + 1) % owner.voiceIcons.length;
            ((MyTextViewEx) msg.obj).setBackgroundResource(owner.voiceIcons[owner.voiceFrame]);
        }
    }
}
