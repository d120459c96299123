/*
 * Wraps a UDP socket connected to a single host and port, with send, timed receive and open
 * checks. connection() builds it, and every later call fails with code 103 once close() has run.
 */
package com.lornelia.base.communication.nvstream.enet;

import com.lornelia.base.communication.nvstream.exception.NvConnException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Datagram channel to one server port: each write is one packet, each read returns one packet.
public class EnetConnection {
    private final DatagramSocket socket;

    private EnetConnection(DatagramSocket socket) {
        this.socket = socket;
    }

    /**
     * A failure while setting up the socket closes it and is rethrown with code 102.
     */
    public static EnetConnection connection(String host, int port, int timeout) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(timeout);
            socket.connect(new InetSocketAddress(host, port));
        } catch (IOException e) {
            socket.close();
            throw new NvConnException(e.getMessage(), 102);
        }
        return new EnetConnection(socket);
    }

    public void writePacket(ByteBuffer buffer) throws IOException {
        if (socket.isClosed()) throw new NvConnException(103);
        // Sends limit() bytes from the backing array at arrayOffset, ignoring position, so the
        // limit must mark the end of the data.
        socket.send(new DatagramPacket(buffer.array(), buffer.arrayOffset(), buffer.limit()));
    }

    // Waits up to timeout ms; throws NvConnException on timeout.
    public ByteBuffer readPacket(int maxSize, int timeout) throws IOException {
        if (socket.isClosed()) throw new NvConnException(103);
        byte[] data = new byte[maxSize];
        DatagramPacket packet = new DatagramPacket(data, maxSize);
        // The timeout set here replaces the one from connection() and stays in force for later
        // reads.
        socket.setSoTimeout(timeout);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            // Timeouts become error code 104.
            throw new NvConnException("read timeout", 104);
        }
        // A datagram larger than maxSize is cut to maxSize; the buffer returned covers only the
        // bytes received, starting at position 0, in little-endian order.
        return ByteBuffer.wrap(data, 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
    }

    // Nothing is queued on a datagram socket; only checks it is still open.
    public void pumpSocket() throws IOException {
        if (socket.isClosed()) throw new NvConnException(103);
    }

    public void close() throws IOException {
        socket.close();
    }
}
