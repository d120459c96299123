/*
 * Carries one gamepad state (buttons, two triggers, two sticks, controller index and flags) and
 * writes it as a little-endian payload. InputSender builds one for each controller update. After
 * toWire fills the shared buffer, InputSender sends getPacketLength bytes through the transport's
 * ordinary input call.
 */
package com.lornelia.base.communication.nvstream.input;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ControllerPacket extends InputPacket {
    /**
     * Appended unchanged after the stick values as the last six bytes of every controller payload.
     */
    private static final byte[] TRAILER_BYTES = {-100, 0, 0, 0, 85, 0};
    private int packetType;
    short gamepadIndex;
    short flags;
    short buttonFlags;
    byte leftTrigger;
    byte rightTrigger;
    short leftStickX;
    short leftStickY;
    short rightStickX;
    short rightStickY;

    public ControllerPacket(int packetType, short flags, short controllerIdx, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        super(packetType);

        this.flags = flags;
        this.gamepadIndex = controllerIdx;
        this.buttonFlags = buttonFlags;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
        this.leftStickX = leftStickX;
        this.leftStickY = leftStickY;
        this.rightStickX = rightStickX;
        this.rightStickY = rightStickY;
    }

    /**
     * Both InputSender.sendControllerInput overloads use this constructor. It passes 30 to super
     * and sets the leading int written to the wire to 13.
     */
    public ControllerPacket(short flags, short controllerIdx, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        super(30);

        this.packetType = 13;

        this.flags = flags;
        this.gamepadIndex = controllerIdx;
        this.buttonFlags = buttonFlags;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
        this.leftStickX = leftStickX;
        this.leftStickY = leftStickY;
        this.rightStickX = rightStickX;
        this.rightStickY = rightStickY;
    }

    public void toWirePayload(ByteBuffer buffer) {
        // The order is set here because InputSender reuses one buffer for every packet type, and a
        // ByteBuffer keeps whatever order was last set on it. The payload is 30 bytes: a 4-byte
        // int, nine shorts (18 bytes), two trigger bytes and the 6-byte trailer.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(this.packetType);

        buffer.putShort((short) 26);

        buffer.putShort(this.flags);

        buffer.putShort(this.gamepadIndex);

        buffer.putShort((short) 20);

        buffer.putShort(this.buttonFlags);

        buffer.put(this.leftTrigger);

        buffer.put(this.rightTrigger);

        buffer.putShort(this.leftStickX);

        buffer.putShort(this.leftStickY);

        buffer.putShort(this.rightStickX);

        buffer.putShort(this.rightStickY);

        buffer.put(TRAILER_BYTES);
    }

    /**
     * 38 is 8 more than the 30 bytes toWirePayload writes.
     */
    public int getPacketLength() {
        return 38;
    }
}
