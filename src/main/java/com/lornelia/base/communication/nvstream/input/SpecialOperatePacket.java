/*
 * Encodes an operation code with four int arguments, optionally followed by raw bytes, as a
 * little-endian payload. InputSender recognizes this type and sends it through the transport's
 * special-operation call instead of the ordinary input path.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpecialOperatePacket extends InputPacket {
    private short operation;
    private int arg1;
    private int arg2;
    private int arg3;
    private int arg4;
    private byte[] payload;

    public SpecialOperatePacket(short operation, int arg1, int arg2, int arg3, int arg4) {
        super(5);

        this.operation = operation;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.payload = null;
    }

    public SpecialOperatePacket(short operation, int arg1, int arg2, int arg3, int arg4, byte[] payload) {
        super(5);

        this.operation = operation;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        // The array is kept by reference, so changing it before the packet is sent changes what
        // goes out.
        this.payload = payload;
    }

    public void toWirePayload(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort(this.operation);

        buffer.putInt(this.arg1);
        buffer.putInt(this.arg2);
        buffer.putInt(this.arg3);
        buffer.putInt(this.arg4);

        // Without a payload, 18 bytes are written. Any payload bytes follow them, and put throws
        // BufferOverflowException if they do not fit in the buffer's remaining space.
        if (this.payload != null)
            buffer.put(this.payload);
    }

    /**
     * Fixed at 28 whether or not a payload is present.
     */
    public int getPacketLength() {
        return 28;
    }
}
