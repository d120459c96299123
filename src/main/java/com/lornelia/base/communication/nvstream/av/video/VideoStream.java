/*
 * startVideoStream sets up and starts context.renderer, connects with a ten-second timeout and
 * sends the session key. It then starts a receive thread that reads each framed access unit into a
 * reusable buffer and submits it to the renderer. The first frame goes to firstFrame, which checks
 * the stage state in ConnectionContext. abort closes the socket to end the thread, then stops and
 * releases the renderer.
 */
package com.lornelia.base.communication.nvstream.av.video;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.control.ControlStream;
import com.lornelia.base.communication.nvstream.exception.NvConnException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Receives video over TCP from the host's video port. The client first sends its session key
 * (little-endian short length, UTF-8 bytes); then each frame arrives as a little-endian int
 * length, a little-endian int frame number and one Annex-B access unit. The first frame marks the
 * connection started.
 */
public class VideoStream {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int MAX_FRAME = 4 * 1024 * 1024;

    private final ConnectionContext context;
    private final ControlStream controlStream;
    private Socket socket;
    private Thread receiveThread;
    private volatile boolean aborted;

    public VideoStream(ConnectionContext context, ControlStream controlStream) {
        this.context = context;
        this.controlStream = controlStream;
    }

    public boolean startVideoStream(Object renderTarget, int drFlags) throws IOException {
        final VideoDecoderRenderer renderer = context.renderer;
        if (renderer == null || !renderer.setup(context.videoFormat, context.width, context.height,
                context.refreshRate, renderTarget, drFlags)) {
            return false;
        }
        socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            // TCP_NODELAY keeps small writes such as the session key from being held back.
            socket.connect(new InetSocketAddress(context.address, context.videoPort), CONNECT_TIMEOUT);
        } catch (IOException e) {
            socket.close();
            throw new NvConnException(e.getMessage(), 102);
        }
        byte[] key = (context.sessionKey == null ? "" : context.sessionKey).getBytes(Charset.forName("UTF-8"));
        ByteBuffer hello = ByteBuffer.allocate(2 + key.length).order(ByteOrder.LITTLE_ENDIAN);
        // A 3-byte key gives 5 bytes, 03 00 followed by the key; an empty or null session key
        // sends only two zero bytes.
        hello.putShort((short) key.length).put(key);
        OutputStream out = socket.getOutputStream();
        out.write(hello.array());
        out.flush();
        // The renderer starts before the receive thread, so the first frame finds it running.
        renderer.start();
        receiveThread = new Thread("Video - Receive") {
            @Override
            public void run() {
                boolean first = true;
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] header = new byte[8];
                    // Starts at 256 KiB and grows to the largest frame seen, never shrinking.
                    byte[] frame = new byte[256 * 1024];
                    while (!aborted) {
                        in.readFully(header);
                        ByteBuffer hb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                        int length = hb.getInt();
                        int frameNumber = hb.getInt();
                        // The length is checked before any allocation: a negative length or one
                        // above 4 MiB (4194304 bytes) ends the stream, while a zero length is
                        // passed on as an empty unit.
                        if (length < 0 || length > MAX_FRAME) throw new NvConnException("bad video frame", 501);
                        if (length > frame.length) frame = new byte[length];
                        in.readFully(frame, 0, length);
                        // The same array is reused for the next frame, so the renderer must copy
                        // or finish with the data before returning.
                        renderer.submitDecodeUnit(frame, length, frameNumber, System.currentTimeMillis());
                        if (first) {
                            first = false;
                            firstFrame();
                        }
                    }
                } catch (IOException e) {
                    if (!aborted && context.listener != null) {
                        // NvConnException is an IOException, so the bad-frame error reaches this
                        // catch and is passed on unchanged; other failures are wrapped with code
                        // 105.
                        context.listener.connectionTerminated(e instanceof NvConnException ? e : new NvConnException(e.getMessage(), 105));
                    }
                }
            }
        };
        receiveThread.start();
        return true;
    }

    // The connection counts as started once stages are done and a picture has come in.
    private void firstFrame() {
        synchronized (context) {
            context.notifyStarted = true;
            // If the stages are not yet complete, connectionStarted is not called here, and only
            // notifyStarted is left set in the context.
            if (context.stagesComplete && context.listener != null) {
                context.listener.connectionStarted();
            }
        }
    }

    public void abort() {
        // Set before the socket is closed, so the exception that closing causes in the blocked
        // read is not reported. Unlike in AudioStream, the thread is not joined.
        aborted = true;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        if (context.renderer != null) {
            context.renderer.stop();
            context.renderer.release();
        }
    }
}
