/*
 * Encodes a relative mouse move with a sequence number and a first-event flag. InputSender stamps
 * the timestamp at enqueue and drops the packet if it waits longer than 25 ms.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MouseMovePacket extends InputPacket {
    int sequence;
    short deltaX;
    short deltaY;
    long timestamp;//入队时间，超时未发送则丢弃
    private byte flag;

    public MouseMovePacket(short deltaX, short deltaY, int sequence, boolean firstLeftBottomEvent) {
        super(8);

        this.sequence = sequence;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.flag = (byte) (firstLeftBottomEvent ? 1 : 0);
    }

    public void toWirePayload(ByteBuffer buffer) {
        // Byte order is mixed: the sequence is little-endian and the rest big-endian, so sequence
        // 1 is written as 01 00 00 00 while deltaX 1 is 00 01. The 9 bytes written here are 8
        // fewer than getPacketLength.
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(this.sequence);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(this.deltaX);
        buffer.putShort(this.deltaY);
        buffer.put(this.flag);
    }

    public short getDeltaX() {
        return this.deltaX;
    }

    public short getDeltaY() {
        return this.deltaY;
    }

    public int getPacketLength() {
        return 17;
    }
}
