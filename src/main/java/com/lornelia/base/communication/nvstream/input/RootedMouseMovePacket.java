/*
 * Encodes a relative mouse move preceded by a little-endian mode int. InputSender picks the
 * constructor from GameStreamActivity.isActive and drops these packets once they have waited more
 * than 45 ms in the queue.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RootedMouseMovePacket extends InputPacket {
    private int mode;
    short deltaX;
    short deltaY;
    long timestamp;

    RootedMouseMovePacket(short deltaX, short deltaY) {
        super(14);
        this.mode = 7;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    /**
     * mouseDown true gives mode 7, the same as the two-argument constructor; false gives mode 8.
     */
    RootedMouseMovePacket(short deltaX, short deltaY, boolean mouseDown) {
        super(14);
        this.mode = mouseDown ? 7 : 8;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public void toWirePayload(ByteBuffer buffer) {
        // 8 bytes in all: the mode int in little-endian, then both deltas in big-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(this.mode);
        buffer.order(ByteOrder.BIG_ENDIAN);

        buffer.putShort(this.deltaX);

        buffer.putShort(this.deltaY);
    }

    public short getDeltaX() {
        return this.deltaX;
    }

    public short getDeltaY() {
        return this.deltaY;
    }

    public int getPacketLength() {
        return 16;
    }
}
