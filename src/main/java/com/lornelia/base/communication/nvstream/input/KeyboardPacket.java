/*
 * Holds one key action with its key code and modifiers, and writes them as a 10-byte little-endian
 * payload: the action byte, two zero shorts, the key code, the modifiers and two zero bytes.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KeyboardPacket extends InputPacket {
    private short keyCode;
    private byte keyAction;
    private byte modifiers;

    public KeyboardPacket(short keyCode, byte keyAction, byte modifiers) {
        super(11);

        this.keyCode = keyCode;
        this.keyAction = keyAction;
        this.modifiers = modifiers;
    }

    public void toWirePayload(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(this.keyAction);

        buffer.putShort((short) 0);

        buffer.putShort((short) 0);

        buffer.putShort(this.keyCode);

        buffer.put(this.modifiers);

        buffer.put((byte) 0);

        buffer.put((byte) 0);
    }

    /**
     * 18 is 8 more than the 10 bytes toWirePayload writes.
     */
    public int getPacketLength() {
        return 18;
    }
}
