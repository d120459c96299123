/*
 * Three send calls, one for each kind of input packet; each sends the first length bytes of data.
 */
package com.lornelia.base.communication.nvstream.transport;

import java.io.IOException;

// Carries serialized input packets to the host.
public interface InputTransport {
    void sendInputPacket(byte[] data, short length) throws IOException;

    void sendSpecialInputPacket(byte[] data, short length) throws IOException;

    void sendInputUnicodePacket(byte[] data, short length) throws IOException;
}
