/*
 * startAudioStream asks the renderer to prepare for stereo or 5.1, connects a UDP socket to the
 * host's audio port and starts a receive thread that hands each datagram's payload to the
 * renderer. abort ends that loop, closes the socket and closes the renderer.
 */
package com.lornelia.base.communication.nvstream.av.audio;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.exception.NvConnException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * Receives audio as UDP datagrams from the host's audio port: a 12-byte RTP header followed by
 * interleaved 16-bit PCM at 48 kHz (stereo, or 5.1 when configured). Until the first datagram
 * arrives the client sends its session key every 500 ms so the host learns where to send.
 */
public class AudioStream {
    private static final int SAMPLE_RATE = 48000;
    private static final int SAMPLES_PER_FRAME = 240;
    private static final int RTP_HEADER = 12;

    private final ConnectionContext context;
    private final AudioRenderer renderer;
    private DatagramSocket socket;
    private Thread receiveThread;
    private volatile boolean aborted;

    public AudioStream(ConnectionContext context, AudioRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public boolean startAudioStream() throws IOException {
        // A missing config means stereo.
        boolean surround = context.config != null && context.config.getAudioConfiguration() == 2;
        int channels = surround ? 6 : 2;
        // The masks set one bit per channel: 0x3F for six channels and 0x3 for two.
        int mask = surround ? 0x3F : 0x3;
        if (!renderer.streamInitialized(channels, mask, SAMPLES_PER_FRAME, SAMPLE_RATE)) {
            return false;
        }
        try {
            socket = new DatagramSocket();
            socket.connect(new InetSocketAddress(context.address, context.audioPort));
            socket.setSoTimeout(500);
        } catch (IOException e) {
            renderer.streamClosing();
            // The renderer was already initialized, so it is closed before the exception is
            // thrown.
            throw new NvConnException(e.getMessage(), 102);
        }
        final byte[] key = (context.sessionKey == null ? "" : context.sessionKey).getBytes(Charset.forName("UTF-8"));
        receiveThread = new Thread("Audio - Receive") {
            @Override
            public void run() {
                // 12 + 240 * 6 * 2 * 4 = 11532 bytes, enough for four frames of six-channel 16-bit
                // samples after the header.
                byte[] buffer = new byte[RTP_HEADER + SAMPLES_PER_FRAME * 6 * 2 * 4];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                boolean receiving = false;
                while (!aborted) {
                    try {
                        // The key is sent on every pass until a datagram arrives, so the 500 ms
                        // timeout sets the resend interval. Once receiving is true, timeouts no
                        // longer resend.
                        if (!receiving) socket.send(new DatagramPacket(key, key.length));
                        // receive shrinks the packet length to the size of the last datagram, so
                        // it is reset to the full buffer each time.
                        packet.setLength(buffer.length);
                        socket.receive(packet);
                        receiving = true;
                        if (packet.getLength() > RTP_HEADER) {
                            // The buffer is reused for the next datagram, so the renderer must
                            // finish with the bytes before returning.
                            renderer.playDecodedAudio(buffer, RTP_HEADER, packet.getLength() - RTP_HEADER);
                        }
                    } catch (SocketTimeoutException e) {
                        // keep asking until the host sends
                    } catch (IOException e) {
                        // Closing the socket in abort also lands here, and the aborted check keeps
                        // that from being reported as a lost connection.
                        if (!aborted && context.listener != null) {
                            context.listener.connectionTerminated(new NvConnException(e.getMessage(), 105));
                        }
                        return;
                    }
                }
            }
        };
        receiveThread.start();
        return true;
    }

    public void abort() {
        // Set before the socket is closed, so the exception this causes in the receive thread is
        // not reported.
        aborted = true;
        if (socket != null) socket.close();
        if (receiveThread != null) {
            try {
                // Waits at most one second for the thread; streamClosing runs afterwards even if
                // the thread has not ended.
                receiveThread.join(1000);
            } catch (InterruptedException ignored) {
            }
        }
        renderer.streamClosing();
    }
}
