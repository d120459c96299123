/*
 * Only the first piece of the split key is used. It goes to TextLinkClickListener.onResult, so the
 * avatar tap shares that listener's handling.
 */
package com.velraNia.launcher.callback;

import android.view.View;

// Opens the home page of a message's sender; sender is the sender key split at "_".
class AvatarClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String[] sender;

    AvatarClickListener(ChatMsgAdapter owner, String[] sender) {
        this.owner = owner;
        this.sender = sender;
    }

    @Override
    public void onClick(View v) {
        new TextLinkClickListener(owner).onResult(sender[0]);
    }
}
