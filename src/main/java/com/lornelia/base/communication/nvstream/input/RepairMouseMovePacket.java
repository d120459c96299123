/*
 * Encodes a relative mouse move that also carries absolute coordinates. It is laid out like
 * MouseMovePacket, with the two absolute shorts appended after the flag. InputSender sets
 * timestamp at enqueue and discards the packet if it is more than 25 ms old when taken for
 * sending.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RepairMouseMovePacket extends InputPacket {
    int sequence;
    short deltaX;
    short deltaY;
    short absoluteX;
    short absoluteY;
    private byte flag;
    long timestamp;

    public RepairMouseMovePacket(short deltaX, short deltaY, int sequence, boolean firstLeftBottomEvent, short absoluteX, short absoluteY) {
        super(9);
        this.sequence = sequence;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.flag = (byte) (firstLeftBottomEvent ? 1 : 0);
        this.absoluteX = absoluteX;
        this.absoluteY = absoluteY;
    }

    public void toWirePayload(ByteBuffer buffer) {
        // The sequence int is little-endian and everything after it big-endian. That makes 13
        // bytes in all, against a getPacketLength of 21.
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(this.sequence);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(this.deltaX);
        buffer.putShort(this.deltaY);
        buffer.put(this.flag);
        buffer.putShort(this.absoluteX);
        buffer.putShort(this.absoluteY);
    }

    public short getDeltaX() {
        return this.deltaX;
    }

    public short getDeltaY() {
        return this.deltaY;
    }

    public int getPacketLength() {
        return 21;
    }
}
