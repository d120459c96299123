/*
 * Runs one control session over TCP: initialize() connects and sends the opening message, then
 * start() launches a receive thread that parses framed messages and a ping thread that sends
 * timestamps and watches for replies. Both threads stop once aborted is set, either by abort() or
 * by terminated(), which reports a failure to the listener at most once. Every write, including
 * input packets from other threads, goes through the synchronized sendMessage(), so frames never
 * interleave. initialize() must finish before start() or any send.
 */
package com.lornelia.base.communication.nvstream.control;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.exception.NvConnException;
import com.lornelia.base.communication.nvstream.transport.InputTransport;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * TCP control channel to the host's control port. Every message is a little-endian short type, a
 * little-endian short payload length and the payload. The client opens with HELLO (session key,
 * app id, stream parameters), then pings once a second; the host echoes each PING as PONG, and
 * sends NOTICE (int type, int value) and DISCOUNT (byte cancelled, UTF-8 text) messages. Input
 * packets travel here as INPUT, INPUT_SPECIAL and INPUT_UNICODE messages.
 */
public class ControlStream implements InputTransport {
    static final short TYPE_HELLO = 0x0100;
    static final short TYPE_PING = 0x0101;
    static final short TYPE_PONG = 0x0102;
    static final short TYPE_INPUT = 0x0206;
    static final short TYPE_INPUT_SPECIAL = 0x0207;
    static final short TYPE_INPUT_UNICODE = 0x0208;
    static final short TYPE_IDR_REQUEST = 0x0302;
    static final short TYPE_NOTICE = 0x0400;
    static final short TYPE_DISCOUNT = 0x0401;

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int PING_INTERVAL = 1000;
    private static final int PONG_TIMEOUT = 10000;
    /**
     * Round-trip time in ms above which a pong counts as poor; three poor ones in a row raise the
     * poor-connection notice.
     */
    private static final int POOR_RTT = 150;

    private final ConnectionContext context;
    private Socket socket;
    private OutputStream out;
    private Thread pingThread;
    private Thread receiveThread;
    private volatile boolean aborted;
    /**
     * Written by the receive thread on each pong and read by the ping thread, hence volatile;
     * start() seeds it so the first timeout check has a baseline.
     */
    private volatile long lastPongTime;
    /**
     * The running sum and count behind getAverageNetworkLatency(), guarded by this object's
     * monitor because the receive thread writes them while other threads read the average.
     */
    private long latencySum;
    private int latencyCount;
    /**
     * Number of consecutive poor round trips; only the receive thread touches it.
     */
    private int poorCount;

    public ControlStream(ConnectionContext context) {
        this.context = context;
    }

    /**
     * Connects with a 10 s timeout, then sends HELLO; a failed connect closes the socket and
     * surfaces as error code 102.
     */
    public void initialize() throws IOException {
        socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(context.address, context.controlPort), CONNECT_TIMEOUT);
        } catch (IOException e) {
            socket.close();
            throw new NvConnException(e.getMessage(), 102);
        }
        out = socket.getOutputStream();
        // A null session key is sent as zero bytes, so the key length field is 0.
        byte[] key = (context.sessionKey == null ? "" : context.sessionKey).getBytes(Charset.forName("UTF-8"));
        // Size is the 2-byte key length, the key, six ints and one format byte: a 16-byte key
        // gives 2 + 16 + 24 + 1 = 43 payload bytes.
        ByteBuffer hello = ByteBuffer.allocate(2 + key.length + 4 * 6 + 1).order(ByteOrder.LITTLE_ENDIAN);
        hello.putShort((short) key.length).put(key);
        hello.putInt(context.appId).putInt(context.width).putInt(context.height)
                .putInt(context.refreshRate).putInt(context.bitrate).putInt(context.featureFlags);
        // The video format goes out as its enum ordinal in one byte, so reordering that enum
        // changes what the host receives.
        hello.put((byte) context.videoFormat.ordinal());
        sendMessage(TYPE_HELLO, hello.array(), hello.position());
    }

    /**
     * Requires initialize() first, since both threads use the socket and sendMessage() rejects a
     * null stream with code 103.
     */
    public void start() {
        lastPongTime = System.currentTimeMillis();
        receiveThread = new Thread("Control - Receive") {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] header = new byte[4];
                    while (!aborted) {
                        in.readFully(header);
                        ByteBuffer hb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                        short type = hb.getShort();
                        // The length is masked so it reads as unsigned: a header of 0xFFFF gives a
                        // 65535-byte payload, not -1.
                        byte[] payload = new byte[hb.getShort() & 0xFFFF];
                        in.readFully(payload);
                        handleMessage(type, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
                    }
                } catch (IOException e) {
                    // Also reached when abort() closes the socket under a blocked read;
                    // terminated() then returns at once because aborted is already set, so an
                    // explicit abort is not reported.
                    terminated(e);
                }
            }
        };
        pingThread = new Thread("Control - Ping") {
            @Override
            public void run() {
                while (!aborted) {
                    try {
                        // The timeout is checked before each ping: with 1 s between pings, about
                        // ten unanswered pings end the session with code 105.
                        if (System.currentTimeMillis() - lastPongTime > PONG_TIMEOUT) {
                            throw new NvConnException("no reply from host", 105);
                        }
                        ByteBuffer ping = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                        ping.putLong(System.currentTimeMillis());
                        sendMessage(TYPE_PING, ping.array(), 8);
                        Thread.sleep(PING_INTERVAL);
                    } catch (InterruptedException e) {
                        // abort() interrupts this thread while it sleeps; it exits quietly without
                        // reporting.
                        return;
                    } catch (IOException e) {
                        terminated(e);
                        return;
                    }
                }
            }
        };
        receiveThread.start();
        pingThread.start();
    }

    /**
     * Reports only the first failure: the aborted flag makes later calls from the other thread
     * no-ops; plain IOExceptions are wrapped with code 105.
     */
    private void terminated(IOException e) {
        if (aborted) return;
        aborted = true;
        if (context.listener != null) {
            context.listener.connectionTerminated(e instanceof NvConnException ? e : new NvConnException(e.getMessage(), 105));
        }
    }

    private void handleMessage(short type, ByteBuffer payload) {
        if (context.listener == null) return;
        if (type == TYPE_PONG && payload.remaining() >= 8) {
            lastPongTime = System.currentTimeMillis();
            // The pong echoes the ping's timestamp, so rtt is now minus that value: a ping sent at
            // 1000 and answered at 1042 gives 42 ms.
            int rtt = (int) (lastPongTime - payload.getLong());
            synchronized (this) {
                latencySum += rtt;
                latencyCount++;
            }
            context.listener.notifyNetworkDelay(rtt);
            // Any good round trip resets the count, and the notice fires only when it reaches
            // exactly 3: rtts 160, 170, 155 notify once, a following 200 does not, and a 90 starts
            // over.
            poorCount = rtt > POOR_RTT ? poorCount + 1 : 0;
            if (poorCount == 3) {
                context.listener.notifyPoorNetworkConnection();
            }
        } else if (type == TYPE_NOTICE && payload.remaining() >= 8) {
            context.listener.notifyMessage(payload.getInt(), payload.getInt());
        } else if (type == TYPE_DISCOUNT && payload.remaining() >= 1) {
            boolean canceled = payload.get() != 0;
            byte[] text = new byte[payload.remaining()];
            payload.get(text);
            context.listener.notifyDiscountPeriod(new String(text, Charset.forName("UTF-8")), canceled);
        }
    }

    /**
     * Synchronized so the header and payload of one message are written together even when ping,
     * input and IDR requests come from different threads.
     */
    private synchronized void sendMessage(short type, byte[] data, int length) throws IOException {
        if (out == null || aborted) throw new NvConnException(103);
        ByteBuffer header = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        header.putShort(type).putShort((short) length);
        out.write(header.array());
        out.write(data, 0, length);
        out.flush();
    }

    /**
     * Sends a header with length 0 and no payload.
     */
    public void requestIdrFrame() throws IOException {
        sendMessage(TYPE_IDR_REQUEST, new byte[0], 0);
    }

    @Override
    public void sendInputPacket(byte[] data, short length) throws IOException {
        sendMessage(TYPE_INPUT, data, length);
    }

    @Override
    public void sendSpecialInputPacket(byte[] data, short length) throws IOException {
        sendMessage(TYPE_INPUT_SPECIAL, data, length);
    }

    @Override
    public void sendInputUnicodePacket(byte[] data, short length) throws IOException {
        sendMessage(TYPE_INPUT_UNICODE, data, length);
    }

    /**
     * Integer mean of all pong round trips so far, 0 before the first: 40, 50 and 61 ms give 151 /
     * 3 = 50.
     */
    public synchronized int getAverageNetworkLatency() {
        return latencyCount == 0 ? 0 : (int) (latencySum / latencyCount);
    }

    /**
     * Sets the flag first so both loops and sendMessage() stop, closes the socket to unblock the
     * receive thread's read, and interrupts the ping thread's sleep.
     */
    public void abort() {
        aborted = true;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        if (pingThread != null) pingThread.interrupt();
    }
}
