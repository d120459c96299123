/*
 * Base for key-event senders: key down and key up go to the connection as keyboard input with
 * actions 3 and 4, and subclasses supply translate to map a platform key code to the short code
 * that is sent.
 */
package com.lornelia.base.communication.nvstream.input;

import com.lornelia.base.communication.nvstream.NvConnection;

public abstract class KeyEventSender {
    protected NvConnection sender;

    public KeyEventSender(NvConnection sender) {
        this.sender = sender;
    }

    public void sendKeyDown(short keyCode, byte modifiers) {
        this.sender.sendKeyboardInput(keyCode, (byte) 3, modifiers);
    }

    public void sendKeyUp(short keyCode, byte modifiers) {
        this.sender.sendKeyboardInput(keyCode, (byte) 4, modifiers);
    }

    public abstract short translate(int keyCode);
}
