/*
 * Checks the cursor channel end to end over loopback UDP. A local socket plays the host: it
 * receives the ping the stream sends after starting and answers with one cursor frame that carries
 * a PNG. The listener is a dynamic proxy that keeps the arguments of each notifyMouseCursor call,
 * so the decoded bitmap and hotspot can be read back on the test thread. The stream is initialized
 * before it is started, and it is aborted in a finally block whatever the assertions do.
 */
package com.lornelia.base.communication.nvstream.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.NvConnectionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The cursor channel of the stream: pings carry the stream id, cursor frames reach the screen with their hotspot. */
@RunWith(RobolectricTestRunner.class)
public class MouseStreamTest {

    @Test
    public void pingsCarryTheStreamIdAndCursorFramesReachTheListener() throws Exception {
        // A capacity of 4 is ample for one frame, and offer drops a value rather than blocking if
        // more arrive.
        BlockingQueue<Object[]> cursors = new ArrayBlockingQueue<>(4);
        ConnectionContext ctx = new ConnectionContext(RuntimeEnvironment.getApplication());
        // Every listener method returns null, and only notifyMouseCursor calls are recorded; all
        // others are ignored.
        ctx.listener = (NvConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NvConnectionListener.class}, (p, m, args) -> {
                    if (m.getName().equals("notifyMouseCursor")) cursors.offer(args);
                    return null;
                });
        try (DatagramSocket host = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The five-second timeout makes receive throw instead of hanging when no ping arrives.
            host.setSoTimeout(5000);
            ctx.address = InetAddress.getLoopbackAddress();
            ctx.mousePort = host.getLocalPort();
            // The ping's last int must equal this string read as a number.
            ctx.streamId = "4660";
            MouseStream stream = new MouseStream(ctx);
            stream.initialize();
            stream.startMouseStream();
            try {
                DatagramPacket ping = new DatagramPacket(new byte[64], 64);
                host.receive(ping);
                // The ping is read little-endian as one short and three ints, 2 + 4 + 4 + 4 = 14
                // bytes, which matches the length checked next.
                ByteBuffer b = ByteBuffer.wrap(ping.getData(), 0, ping.getLength()).order(ByteOrder.LITTLE_ENDIAN);
                assertEquals(14, ping.getLength());
                assertEquals(0x0212, b.getShort());
                assertEquals(12, b.getInt());
                assertEquals(0, b.getInt());
                assertEquals(4660, b.getInt());

                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(16, 24, BufferedImage.TYPE_INT_ARGB), "png", png);
                // The header is one byte plus six shorts, 1 + 6 × 2 = 13 bytes, followed by the
                // PNG itself; the last short holds the PNG's size.
                ByteBuffer frame = ByteBuffer.allocate(13 + png.size()).order(ByteOrder.LITTLE_ENDIAN);
                // The listener must see hotspot 3,5 and a size of 16×24, and the image itself is
                // also 16×24.
                frame.put((byte) 1).putShort((short) 3).putShort((short) 5).putShort((short) 16).putShort((short) 24)
                        .putShort((short) 32).putShort((short) png.size()).put(png.toByteArray());
                // Sending to the ping's source address reaches the stream's own socket.
                host.send(new DatagramPacket(frame.array(), frame.capacity(), ping.getSocketAddress()));

                // Decoding happens off the test thread, so the test waits up to five seconds for
                // the listener call.
                Object[] cursor = cursors.poll(5, TimeUnit.SECONDS);
                assertNotNull("no cursor reached the listener", cursor);
                Bitmap bitmap = (Bitmap) cursor[0];
                assertEquals(16, bitmap.getWidth());
                assertEquals(24, bitmap.getHeight());
                assertEquals("hotspot x", 3, ((Number) cursor[1]).intValue());
                assertEquals("hotspot y", 5, ((Number) cursor[2]).intValue());
                // For this frame the fourth argument must be zero.
                assertEquals("no x offset", 0, ((Number) cursor[3]).intValue());
            } finally {
                // Aborting in finally stops the stream even when an assertion fails.
                stream.abort();
            }
        }
    }
}
