/*
 * Turns user input into packets and sends them from one background thread, so callers never wait
 * on the network. Each public send method builds a packet and enqueues it. The thread started by
 * start takes packets in order, drops mouse moves that have waited too long, and routes each
 * packet by type to one of three transport calls. initialize must supply the transport before the
 * thread takes its first packet, and abort stops the thread and waits for it.
 */
package com.lornelia.base.communication.nvstream.input;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.transport.InputTransport;
import com.lornelia.base.communication.nvstream.exception.NvConnException;
import com.lornelia.base.communication.nvstream.exception.NvInterruptedException;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.TimeHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class InputSender {
    /**
     * Reused for every packet, so one toWire call can write at most 128 bytes.
     */
    private ByteBuffer packetBuffer = ByteBuffer.allocate(128);
    /**
     * The connectionTerminated calls made when the sending thread stops on an interrupt or an I/O
     * failure go to this context's own listener field.
     */
    ConnectionContext listener;

    public InputSender(ConnectionContext listener) {
        this.listener = listener;
    }

    public void initialize(InputTransport inputTransport) {
        this.transport = inputTransport;
    }

    private Thread inputThread;
    /**
     * Created with no capacity, so add never blocks, and packets leave in the order they were
     * enqueued.
     */
    final LinkedBlockingQueue<InputPacket> queue = new LinkedBlockingQueue<>();

    public void start() {
        this.inputThread = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    InputPacket packet;
                    try {
                        // Blocks until a packet arrives. An interrupt that lands here reports
                        // termination with code 6 and ends the thread. An interrupt that lands
                        // while a packet is being sent instead ends the loop at the while check,
                        // with no report.
                        packet = queue.take();
                    } catch (InterruptedException e) {
                        listener.listener.connectionTerminated(new NvInterruptedException(6));
                        return;
                    }
                    try {
                        // Special and Unicode packets skip the age check and use their own
                        // transport calls. Every other type goes through sendPacket.
                        if (packet instanceof SpecialOperatePacket) {
                            sendSpecialPacket(packet);
                        } else if (packet instanceof UnicodeKeyboardPacket) {
                            sendUnicodePacket(packet);
                        } else {
                            //过滤过期数据
                            if (packet instanceof MouseMovePacket) {
                                // Example: a move enqueued at 1000 ms and taken at 1030 ms is 30
                                // ms old, which is over 25, so it is dropped and the loop takes
                                // the next packet. A rooted move of the same age would still be
                                // sent, because its limit is 45.
                                if (TimeHelper.getMonotonicMillis() - ((MouseMovePacket) packet).timestamp > 25) {
                                    continue;
                                }
                            } else if (packet instanceof RootedMouseMovePacket) {
                                if (TimeHelper.getMonotonicMillis() - ((RootedMouseMovePacket) packet).timestamp > 45) {
                                    continue;
                                }
                            } else if (packet instanceof RepairMouseMovePacket) {
                                if (TimeHelper.getMonotonicMillis() - ((RepairMouseMovePacket) packet).timestamp > 25) {
                                    continue;
                                }
                            }
                            sendPacket(packet);
                        }
                    } catch (IOException e) {
                        // Any I/O failure reports code 601 with the exception's message and ends
                        // the thread, so packets still in the queue are never sent.
                        listener.listener.connectionTerminated(new NvConnException(e.getMessage(), 601));
                        return;
                    }
                }
            }
        };
        this.inputThread.setName("Input - Queue");
        this.inputThread.setPriority(6);
        this.inputThread.start();
    }

    /**
     * Does nothing if start was never called. If the calling thread is itself interrupted while
     * waiting in join, the wait is abandoned and only logged.
     */
    public void abort() {
        if (this.inputThread != null) {
            this.inputThread.interrupt();
            try {
                this.inputThread.join();
            } catch (InterruptedException e) {
                GSLog.info("InputStream inputThread e: " + e.getMessage());
            }
        }
    }

    private InputTransport transport;

    /**
     * The last mouse coordinates recorded by enqueue. They are substituted when a button event
     * arrives with (-1, -1).
     */
    private short lastMouseX;
    private short lastMouseY;

    private void enqueue(InputPacket packet) {
        // Locking on the queue keeps the last-position update and the add together, so concurrent
        // callers cannot interleave them. The timestamps set here are what the sending thread
        // compares against its 25 ms and 45 ms limits.
        synchronized (this.queue) {
            if ((packet instanceof MouseButtonPacket)) {
                MouseButtonPacket mouseButtonPacket = (MouseButtonPacket) packet;
                this.lastMouseX = mouseButtonPacket.getMouseX();
                this.lastMouseY = mouseButtonPacket.getMouseY();
            } else if ((packet instanceof MouseMovePacket)) {
                MouseMovePacket mouseMovePacket = (MouseMovePacket) packet;
                this.lastMouseX = mouseMovePacket.getDeltaX();
                this.lastMouseY = mouseMovePacket.getDeltaY();
                mouseMovePacket.timestamp = TimeHelper.getMonotonicMillis();
            } else if ((packet instanceof RepairMouseMovePacket)) {
                ((RepairMouseMovePacket) packet).timestamp = TimeHelper.getMonotonicMillis();
            } else if ((packet instanceof RootedMouseMovePacket)) {
                ((RootedMouseMovePacket) packet).timestamp = TimeHelper.getMonotonicMillis();
            }
            // 时间戳写入后再入队，发送线程才能看到它
            this.queue.add(packet);
        }
    }

    public void sendMouseButtonDown(byte button, float mouseX, float mouseY) {
        // The stored position is used only when both coordinates are exactly -1, so (-1, 5) is
        // sent as given. Math.round followed by the short cast wraps values outside the short
        // range; for example, 40000.0 becomes -25536.
        if ((mouseX == -1.0F) && (mouseY == -1.0F)) {
            mouseX = this.lastMouseX;
            mouseY = this.lastMouseY;
        }
        enqueue(new MouseButtonPacket(true, button, (short) Math.round(mouseX), (short) Math.round(mouseY)));
    }

    /**
     * Same substitution and rounding as sendMouseButtonDown, with the release action instead.
     */
    public void sendMouseButtonUp(byte button, float mouseX, float mouseY) {
        if ((mouseX == -1.0F) && (mouseY == -1.0F)) {
            mouseX = this.lastMouseX;
            mouseY = this.lastMouseY;
        }
        enqueue(new MouseButtonPacket(false, button, (short) Math.round(mouseX), (short) Math.round(mouseY)));
    }

    /**
     * The deltas are rounded and then narrowed to short. enqueue stamps the packet, which makes it
     * subject to the 25 ms age limit.
     */
    public void sendMouseMove(float deltaX, float deltaY, int sequence, boolean isFirstMove) {
        enqueue(new MouseMovePacket((short) Math.round(deltaX), (short) Math.round(deltaY), sequence, isFirstMove));
    }

    public void sendRootedMouseMove(float deltaX, float deltaY) {
        // GameStreamActivity.isActive is read at call time: while it is true the packet gets mode
        // 7, otherwise mode 8.
        if (GameStreamActivity.isActive)
            enqueue(new RootedMouseMovePacket((short) Math.round(deltaX), (short) Math.round(deltaY)));
        else
            enqueue(new RootedMouseMovePacket((short) Math.round(deltaX), (short) Math.round(deltaY), false));
    }

    public void sendRepairMouseMove(float deltaX, float deltaY, int sequence, boolean isFirstMove, float absoluteX,
                                    float absoluteY) {
        enqueue(new RepairMouseMovePacket((short) Math.round(deltaX), (short) Math.round(deltaY), sequence, isFirstMove,
                (short) Math.round(absoluteX), (short) Math.round(absoluteY)));
    }

    public void sendKeyboardInput(short keyMap, byte keyDirection, byte modifier) {
        enqueue(new KeyboardPacket(keyMap, keyDirection, modifier));
    }

    public void sendUnicodeKeyboardInput(int codePoint, int keyFlags) {
        enqueue(new UnicodeKeyboardPacket(codePoint, keyFlags));
    }

    public void sendMouseScroll(byte scrollClicks) {
        enqueue(new MouseScrollPacket(scrollClicks));
    }

    /**
     * Sends for controller index 1 with flags 0, using the same constructor as the overload below.
     */
    public void sendControllerInput(short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX,
                                    short leftStickY, short rightStickX, short rightStickY) {
        enqueue(new ControllerPacket((short) 0, (short) 1, buttonFlags,
                leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY));
    }

    /**
     * Queues up controller data to send
     */
    public void sendControllerInput(short flags, short controllerIndex, short buttonFlags,
                                    byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY,
                                    short rightStickX, short rightStickY) {
        enqueue(new ControllerPacket(flags, controllerIndex,
                buttonFlags, leftTrigger, rightTrigger,
                leftStickX, leftStickY, rightStickX, rightStickY));
    }

    public void sendSpecialOperate(short funcType, int param0, int param1, int param2, int param3) {
        enqueue(new SpecialOperatePacket(funcType, param0, param1, param2, param3));
    }

    /**
     * Fills the shared buffer, then passes its whole backing array together with getPacketLength
     * narrowed to short.
     */
    final void sendPacket(InputPacket packet) throws IOException {
        packet.toWire(this.packetBuffer);
        this.transport.sendInputPacket(this.packetBuffer.array(), (short) packet.getPacketLength());
    }

    /**
     * Same serialization as sendPacket, but routed to the transport's special-operation call.
     */
    final void sendSpecialPacket(InputPacket packet) throws IOException {
        packet.toWire(this.packetBuffer);
        this.transport.sendSpecialInputPacket(this.packetBuffer.array(), (short) packet.getPacketLength());
    }

    /**
     * Same serialization again, routed to the transport's Unicode call.
     */
    final void sendUnicodePacket(InputPacket packet) throws IOException {
        packet.toWire(this.packetBuffer);
        this.transport.sendInputUnicodePacket(this.packetBuffer.array(), (short) packet.getPacketLength());
    }
}
