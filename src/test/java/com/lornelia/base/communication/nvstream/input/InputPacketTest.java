/*
 * Serialises each InputPacket into a buffer and checks the bytes, then runs InputSender against a
 * transport that records what it gets. Every packet starts with an 8-byte header: a big-endian
 * length of what follows, then a little-endian type. Payloads from byte 8 on mix little- and
 * big-endian fields. The last test queues packets before start and shifts Robolectric's clock to
 * age a move. It then reads the order in which the transport saw the packets.
 */
package com.lornelia.base.communication.nvstream.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.NvConnectionListener;
import com.lornelia.base.communication.nvstream.transport.InputTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Byte layouts of the stream's input packets and the sender that queues them. */
@RunWith(RobolectricTestRunner.class)
public class InputPacketTest {

    /**
     * Only the bytes toWire wrote, up to the buffer's position, are copied, so the length check
     * sees the real size; 128 bytes must hold the largest packet.
     */
    private static byte[] wire(InputPacket p) {
        ByteBuffer b = ByteBuffer.allocate(128);
        p.toWire(b);
        return Arrays.copyOf(b.array(), b.position());
    }

    /**
     * Each int is cast to a byte, so values such as 0xff and 0x80 can be written as they appear on
     * the wire.
     */
    private static byte[] bytes(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }

    @Test
    public void everyPacketHasTheHeaderAndFillsItsDeclaredLength() {
        InputPacket[] packets = {
                new KeyboardPacket((short) 0x41, (byte) 3, (byte) 0),
                new MouseButtonPacket(true, (byte) 1, (short) 5, (short) 6),
                new MouseMovePacket((short) 1, (short) 2, 3, false),
                new MouseScrollPacket((byte) 1),
                new ControllerPacket((short) 0, (short) 1, (short) 0x1000, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0, (short) 0),
                new UnicodeKeyboardPacket(0x4e2d, 0),
                new RepairMouseMovePacket((short) 1, (short) 2, 3, true, (short) 4, (short) 5),
                new RootedMouseMovePacket((short) 1, (short) 2, false),
        };
        // Expected type codes, one per packet above, in the same order.
        int[] types = {11, 5, 8, 10, 30, 12, 9, 14};
        for (int i = 0; i < packets.length; i++) {
            byte[] w = wire(packets[i]);
            String name = packets[i].getClass().getSimpleName();
            // The written byte count must equal the length the packet declares.
            assertEquals(name, packets[i].getPacketLength(), w.length);
            ByteBuffer h = ByteBuffer.wrap(w);
            // ByteBuffer reads big-endian by default, so the first int is the length after itself:
            // an 18-byte keyboard packet gives 14.
            assertEquals(name, w.length - 4, h.getInt());
            // Reversing the bytes turns the second int into its little-endian value.
            assertEquals(name, types[i], Integer.reverseBytes(h.getInt()));
        }
    }

    /**
     * Slices start at offset 8 to skip the header. In the move, sequence 7 is 07 00 00 00
     * little-endian, while -2 and 256 are ff fe and 01 00 big-endian. A scroll of -1 click becomes
     * -120, which is ff 88 as a short.
     */
    @Test
    public void payloadsMixByteOrdersAsTheHostReadsThem() {
        // keyboard: action, 2 zero shorts, key code LE, modifiers, 2 zero bytes
        assertArrayEquals(bytes(3, 0, 0, 0, 0, 0x41, 0, 2, 0, 0),
                Arrays.copyOfRange(wire(new KeyboardPacket((short) 0x41, (byte) 3, (byte) 2)), 8, 18));
        // relative move: sequence LE, deltas BE, first-event flag
        assertArrayEquals(bytes(7, 0, 0, 0, 0xff, 0xfe, 0x01, 0x00, 1),
                Arrays.copyOfRange(wire(new MouseMovePacket((short) -2, (short) 256, 7, true)), 8, 17));
        // button up: action 8, version, button as short, x, y (all BE)
        byte[] up = Arrays.copyOfRange(wire(new MouseButtonPacket(false, (byte) 3, (short) 300, (short) 2)), 8, 17);
        assertEquals(8, up[0]);
        // Bytes 1 and 2 are not compared; from byte 3, button 3, x 300 as 01 2c and y 2 follow as
        // big-endian shorts.
        assertArrayEquals(bytes(0, 3, 0x01, 0x2c, 0, 2), Arrays.copyOfRange(up, 3, 9));
        // scroll: type 9 LE, then 120 per click twice BE
        assertArrayEquals(bytes(9, 0, 0, 0, 0xff, 0x88, 0xff, 0x88, 0, 0),
                Arrays.copyOfRange(wire(new MouseScrollPacket((byte) -1)), 8, 18));
        // rooted move: mode 7 while the button is held, 8 otherwise
        assertEquals(7, wire(new RootedMouseMovePacket((short) 0, (short) 0))[8]);
        // controller: inner type 13, sizes 26 and 20, buttons, triggers, sticks, fixed trailer
        byte[] pad = wire(new ControllerPacket((short) 0, (short) 1, (short) 0x1000, (byte) 0x7f, (byte) 0,
                (short) -32768, (short) 0, (short) 0, (short) 1));
        // The buttons value 0x1000 shows as 00 10 and the stick value -32768 as 00 80, both
        // little-endian; trigger 0x7f is a single byte.
        assertArrayEquals(bytes(13, 0, 0, 0, 26, 0, 0, 0, 1, 0, 20, 0, 0, 0x10, 0x7f, 0, 0, 0x80),
                Arrays.copyOfRange(pad, 8, 26));
        // Bytes 26 to 29 are not checked; the last stick value 1 opens this slice as 01 00.
        assertArrayEquals(bytes(1, 0, 0x9c, 0, 0, 0, 0x55, 0), Arrays.copyOfRange(pad, 30, 38));
    }

    @Test
    public void senderRoutesPacketsAndDropsStaleMoves() throws Exception {
        // CopyOnWriteArrayLists, since sends and the termination may be reported from another
        // thread.
        List<String> sent = new CopyOnWriteArrayList<>();
        List<Object> ended = new CopyOnWriteArrayList<>();
        ConnectionContext ctx = new ConnectionContext(RuntimeEnvironment.getApplication());
        // A dynamic proxy stands in for NvConnectionListener; it records only
        // connectionTerminated's first argument and returns null for every call.
        ctx.listener = (NvConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NvConnectionListener.class}, (proxy, m, args) -> {
                    if (m.getName().equals("connectionTerminated")) ended.add(args[0]);
                    return null;
                });
        InputSender sender = new InputSender(ctx);
        sender.initialize(new InputTransport() {
            // Logs the length and the little-endian type read from bytes 4 to 8, so input16:14
            // means a 16-byte packet of type 14.
            public void sendInputPacket(byte[] d, short len) { sent.add("input" + len + ":" + Integer.reverseBytes(ByteBuffer.wrap(d, 4, 4).getInt())); }
            public void sendSpecialInputPacket(byte[] d, short len) { sent.add("special" + len); }
            public void sendInputUnicodePacket(byte[] d, short len) { sent.add("unicode" + len); }
        });
        sender.sendMouseMove(3, 4, 1, false);            // waits 30 ms: dropped
        sender.sendRootedMouseMove(3, 4);                 // rooted moves may wait 45 ms
        // This ages the two queued moves by 30 ms on Robolectric's clock before the sender starts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        sender.sendKeyboardInput((short) 0x41, (byte) 3, (byte) 0);
        sender.sendUnicodeKeyboardInput(0x4e2d, 0);
        sender.sendSpecialOperate((short) 2, 1, 2, 3, 4);
        // Sending begins only here, so all five packets are already queued. The order sent is the
        // queue order without the dropped move.
        sender.start();
        // Waiting for the four expected sends is capped at 5 s of real time.
        long end = System.currentTimeMillis() + 5000;
        while (sent.size() < 4 && System.currentTimeMillis() < end) Thread.sleep(5);
        // Aborting stops the sender, and the listener then gets one termination carrying
        // NvInterruptedException.
        sender.abort();
        // The rooted move (type 14) and the keyboard packet (type 11) go through the normal input
        // call; unicode and special packets use their own transport calls.
        assertEquals(List.of("input16:14", "input18:11", "unicode16", "special28"), sent);
        // Exactly one termination, caused by the abort.
        assertEquals(1, ended.size());
        assertTrue(ended.get(0) instanceof com.lornelia.base.communication.nvstream.exception.NvInterruptedException);
    }
}
