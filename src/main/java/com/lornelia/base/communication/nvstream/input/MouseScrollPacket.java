/*
 * Encodes a wheel scroll as a type int, followed by the scaled amount written twice and a zero
 * short.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MouseScrollPacket extends InputPacket {
    private int type = 9;
    private short scrollAmount;

    public MouseScrollPacket(byte direction) {
        super(10);

        // Each click is 120 units, so -2 gives -240. The byte range -128..127 maps to
        // -15360..15240, which always fits in a short.
        this.scrollAmount = (short) (120 * direction);
    }

    public void toWirePayload(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(this.type);
        buffer.order(ByteOrder.BIG_ENDIAN);

        buffer.putShort(this.scrollAmount);

        buffer.putShort(this.scrollAmount);

        buffer.putShort((short) 0);
    }

    public int getPacketLength() {
        return 18;
    }
}
