/*
 * Base for input packets: subclasses supply the payload writer and the total length, and toWire()
 * puts the 8-byte header in front.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An input packet: an 8-byte header (big-endian size of the rest, then the little-endian packet
 * type) followed by the payload, getPacketLength() bytes in all.
 */
public abstract class InputPacket {
    public static final int HEADER_LENGTH = 8;

    private final int packetType;

    public InputPacket(int packetType) {
        this.packetType = packetType;
    }

    public abstract void toWirePayload(ByteBuffer buffer);

    public abstract int getPacketLength();

    public void toWire(ByteBuffer buffer) {
        // Starts writing at position 0 whatever the buffer held, so its capacity must be at least
        // getPacketLength().
        buffer.rewind();
        // The size field leaves out its own 4 bytes: a packet of 18 bytes in all writes 14, then
        // the type, then a 10-byte payload. The buffer is left little-endian for the payload
        // writer.
        buffer.order(ByteOrder.BIG_ENDIAN).putInt(getPacketLength() - 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(packetType);
        toWirePayload(buffer);
    }
}
