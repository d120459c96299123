/*
 * Carries one Unicode code point and its flags as two little-endian ints (8 bytes). InputSender
 * sends it through the transport's Unicode call, and it bypasses the age filter.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnicodeKeyboardPacket extends InputPacket {
    private int codePoint;
    private int flags;

    public UnicodeKeyboardPacket(int codePoint, int flags) {
        super(12);
        this.codePoint = codePoint;
        this.flags = flags;
    }

    public void toWirePayload(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(this.codePoint);

        buffer.putInt(this.flags);
    }

    public int getPacketLength() {
        return 16;
    }
}
