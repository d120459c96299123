/*
 * Runs on the Timer's thread, so it draws nothing itself. Each tick posts MSG_VOICE_FRAME with the
 * text view as the message object.
 */
package com.velraNia.launcher.callback;

import com.velraNia.mobilecircle.view.MyTextViewEx;

import java.util.TimerTask;

// One tick of the voice animation, handed to the adapter's handler to draw on the UI thread.
class VoiceAnimTask extends TimerTask {
    final ChatMsgAdapter owner;
    final MyTextViewEx anim;

    VoiceAnimTask(ChatMsgAdapter owner, MyTextViewEx anim) {
        this.owner = owner;
        this.anim = anim;
    }

    @Override
    public void run() {
        // With no handler the tick is dropped, so ticks that arrive after the handler is cleared
        // do nothing.
        if (owner.handler != null) {
            owner.handler.obtainMessage(ChatHandler.MSG_VOICE_FRAME, anim).sendToTarget();
        }
    }
}
