/*
 * Encodes a mouse button press or release, with the pointer position, as a 9-byte big-endian
 * payload. InputSender creates these for button events and reads their coordinates back to
 * remember the last position.
 */
package com.lornelia.base.communication.nvstream.input;

import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MouseButtonPacket extends InputPacket {
    byte button;
    byte buttonAction;
    private short mouseX;
    private short mouseY;
    private short version;

    public MouseButtonPacket(boolean down, byte button, short mouseX, short mouseY) {
        super(5);

        this.button = button;
        this.buttonAction = (down ? (byte) 7 : (byte) 8);
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        // Chosen once, from GameStreamActivity.isActive at construction time, not when the packet
        // is sent.
        version = GameStreamActivity.isActive ? (short) 3 : (short) 2;
    }

    public void toWirePayload(ByteBuffer buffer) {
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(this.buttonAction);

        buffer.putShort(this.version);

        // The byte is sign-extended when widened to short, so a button value of -1 is written as
        // 0xFFFF.
        buffer.putShort((short) this.button);
        buffer.putShort(this.mouseX);
        buffer.putShort(this.mouseY);
    }

    public short getMouseX() {
        return this.mouseX;
    }

    public short getMouseY() {
        return this.mouseY;
    }

    public int getPacketLength() {
        return 17;
    }
}
