/*
 * All behaviour is inherited; only the first piece of the sender array is used.
 */
package com.velraNia.launcher.callback;

// A tap on the sender's name does what a tap on the avatar does.
class NicknameClickListener extends AvatarClickListener {
    NicknameClickListener(ChatMsgAdapter owner, String[] sender) {
        super(owner, sender);
    }
}
