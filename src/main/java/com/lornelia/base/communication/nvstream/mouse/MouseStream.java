/*
 * Keeps a mouse-cursor channel open over an Enet connection. initialize connects, then
 * startMouseStream runs two threads: a ping thread that sends a small packet every 500 ms, and a
 * receive thread that turns each cursor frame into an Android Bitmap and passes it, with its
 * hotspot, to the connection listener. Both threads loop until the shared stopped flag is set, and
 * abort sets it before it stops them and closes the connection. initialize must run first, because
 * sending and receiving throw while the connection is null.
 */
package com.lornelia.base.communication.nvstream.mouse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lornelia.base.communication.nvstream.ConnectionContext;
import com.lornelia.base.communication.nvstream.enet.EnetConnection;
import com.lornelia.base.communication.nvstream.exception.NvConnException;
import com.lornelia.base.communication.nvstream.exception.NvInterruptedException;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MouseStream {

  EnetConnection connection;
  boolean stopped;
  Thread pingThread;
  Thread receiveThread;

  ConnectionContext config;
  private int sequence = 0x9;
  private int streamId;
  private byte cursorType;
  /**
   * Built and serialised once in the constructor; its 54 bytes go in front of every decoded type-2
   * cursor.
   */
  private BmpHeader header;
  private Bitmap primaryBitmap, secondaryBitmap;
  /**
   * Starts false; only the branch that writes primaryBitmap flips it.
   */
  private boolean alternate;

  /**
   * Fields from the latest frame header; each receiveFrame call overwrites them, and each valid
   * frame logs them.
   */
  private short xHot;
  private short yHot;
  private short width;
  private short height;
  private short rgb;
  private short dataSize;

  public MouseStream(ConnectionContext config) {
    this.config = config;
    header = new BmpHeader();
    header.toWritePacket();

    try {
      // A streamId that is null or is not a decimal integer falls back to 0, and that value goes
      // into every ping.
      this.streamId = Integer.parseInt(config.streamId);
    } catch (NumberFormatException e) {
      streamId = 0;
    }
  }

  public void initialize() throws IOException {
    connection =
        EnetConnection.connection(config.address.getHostAddress(), config.mousePort, 10000);
  }

  public boolean startMouseStream() {
    startPingThread();
    startReceiveThread();

    return true;
  }

  private void startPingThread() {
    pingThread = new Thread() {
      @Override
      public void run() {
        super.run();

        // An IOException or an interrupted sleep is reported to the listener but does not end the
        // loop; only stopped does, so abort sets it before interrupting.
        while (!stopped) {
          try {
            sendPing();
          } catch (IOException e) {
            config.listener.connectionTerminated(new NvConnException(802));
          }

          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
            config.listener.connectionTerminated(new NvInterruptedException(8));
          }
        }
      }
    };
    pingThread.setName("Mouse Stream - Ping");
    pingThread.setPriority(Thread.MIN_PRIORITY + 0);
    pingThread.start();
  }

  private void startReceiveThread() {
    receiveThread = new Thread() {
      @Override
      public void run() {
        super.run();

        while (!stopped) {
          try {
            receiveFrame();
          } catch (IOException e) {
            // Unlike the ping loop, an IOException here is reported and then ends the thread.
            config.listener.connectionTerminated(e);
            break;
          }
        }
      }
    };
    receiveThread.setName("Mouse Stream - Receive");
    receiveThread.setPriority(Thread.MIN_PRIORITY + 4);
    receiveThread.start();
  }

  public void abort() {
    // A second abort returns at once, so the threads are joined and the connection closed only
    // once.
    if (stopped)
      return;

    stopped = true;

    // The interrupts and joins run on a new thread, so the caller of abort does not wait for the
    // workers to exit.
    new Thread() {
      @Override
      public void run() {
        super.run();

        if (pingThread != null) {
          pingThread.interrupt();
          try {
            pingThread.join();
          } catch (InterruptedException ignored) {
          }
        }

        if (receiveThread != null) {
          receiveThread.interrupt();
          try {
            receiveThread.join();
          } catch (InterruptedException ignored) {
          }
        }

        // Closed after both joins have returned, so by then neither loop is using it.
        if (connection != null) {
          try {
            connection.close();
          } catch (IOException ignored) {
          }
        }
      }
    }.start();
  }

  final void sendPing() throws IOException {
    // Three little-endian ints (12, 0, streamId) make 12 bytes; Packet.write sends them after the
    // 2-byte type, 14 bytes in all.
    ByteBuffer payload = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) payload).rewind();
    payload.putInt(12);
    payload.putInt(0);
    payload.putInt(streamId);
    sendPacket(new Packet((short) 0x0212,      // type
        (short) 12,            // payLen
        payload.array()        // payload
    ));
  }

  final void receiveFrame() throws IOException {
    if (connection == null) {
      throw new NvConnException(103);
    }

    ByteBuffer header = null;

    try {
      // A read that throws NvConnException counts as no packet: the frame is skipped and the loop
      // calls again.
      header = connection.readPacket(0x100D, 10000);
    } catch (NvConnException ignored) {
    }

    if (header == null) {
      return;
    }

    // Parses from the start of the backing array, not from the buffer's position: 1 type byte and
    // then six little-endian shorts, 13 bytes before the pixel data.
    ByteBuffer headerData = ByteBuffer.wrap(header.array()).order(ByteOrder.LITTLE_ENDIAN);

    cursorType = headerData.get();
    xHot = headerData.getShort();
    yHot = headerData.getShort();

    width = headerData.getShort();
    height = headerData.getShort();
    rgb = headerData.getShort();
    dataSize = headerData.getShort();

    // dataSize must be between 1 and 4096 and fit in the bytes that follow; type 2 also needs at
    // least 256 bytes, because its mask is read from bytes 128 to 255. A frame that fails any test
    // is dropped without notifying the listener.
    if (dataSize > 0 && dataSize <= 0x1000 && dataSize <= headerData.remaining()
        && (cursorType != 2 || dataSize >= 256)) {
      byte[] pixelArray = new byte[dataSize];
      headerData.get(pixelArray, 0, pixelArray.length);

      if (alternate) {
        // primary
        if (cursorType == 2) {
          // Each of the 1024 mask bits becomes one 4-byte pixel, most significant bit first: bit 1
          // gives 00 00 00, bit 0 gives FF FF FF, and the fourth byte is always 0. For example,
          // mask byte 0x80 makes pixel 0 black and pixels 1 to 7 white.
          byte[] argb = new byte[4096]; // 32x32x4
          byte[] powerBuf = new byte[1024]; // 32x32
          byte[] maskArray = new byte[128]; // 32x32 1bpp (div by 8)
          System.arraycopy(pixelArray, 128, maskArray, 0, 128);

          int i = 0;
          for (int l = 0; l < 128; l++) {
            for (int j = 7; j >= 0; j--) {
              powerBuf[i] = (byte) (maskArray[l] >> j & 0x1);
              int p = i * 4;
              argb[p] = (byte) 0xFF;
              argb[p + 1] = (byte) 0xFF;
              argb[p + 2] = (byte) 0xFF;
              argb[p + 3] = (byte) 0x00;
              if (((maskArray[l] >> j) & 0x1) == 1) {
                argb[p] = (byte) 0x00;
                argb[p + 1] = (byte) 0x00;
                argb[p + 2] = (byte) 0x00;
              }
              i++;
            }
          }

          // The 54 header bytes plus 4096 pixel bytes give the 4150-byte file the header declares,
          // so BitmapFactory can decode it as a BMP.
          byte[] fixdata = new byte[4150];
          System.arraycopy(this.header.getBuffer(), 0, fixdata, 0, 54);
          System.arraycopy(argb, 0, fixdata, 54, 4096);

          byte[] maskData = fixdata;
          // makeWhiteTransparent then sets alpha to 0 on the pixels decoded as white.
          primaryBitmap = makeWhiteTransparent(BitmapFactory.decodeByteArray(maskData, 0, maskData.length));
        } else {
          // Other cursor types carry an encoded image that BitmapFactory decodes directly.
          primaryBitmap = BitmapFactory.decodeByteArray(pixelArray, 0, pixelArray.length);
        }

        alternate = !alternate;
      } else {
        if (cursorType == 2) {
          // Same mask-to-pixel conversion as the primary branch, this time producing
          // secondaryBitmap.
          byte[] argb = new byte[4096]; // 32x32x4
          byte[] maskArray = new byte[128]; // 32x32 1bpp (div by 8)
          byte[] opArray = new byte[128];
          byte[] powerBuf = new byte[1024];
          byte[] colBuf = new byte[1024]; // 32x32

          System.arraycopy(pixelArray, 0, opArray, 0, opArray.length);
          System.arraycopy(pixelArray, 128, maskArray, 0, maskArray.length);
          int i = 0;

          for (int l = 0; l < 128; l++) {
            for (int j = 7; j >= 0; j--) {
              powerBuf[i] = (byte) (maskArray[l] >> j & 0x1);
              colBuf[i] = (byte) (maskArray[l] >> j & 0x1);
              int p = i * 4;
              argb[p] = (byte) 0xFF;
              argb[p + 1] = (byte) 0xFF;
              argb[p + 2] = (byte) 0xFF;
              argb[p + 3] = (byte) 0x0;
              if (((maskArray[l] >> j) & 0x1) == 1) {
                argb[p] = (byte) 0x0;
                argb[p + 1] = (byte) 0x0;
                argb[p + 2] = (byte) 0x0;
              }
              i++;
            }
          }

          byte[] fixdata = new byte[4150];
          System.arraycopy(this.header.getBuffer(), 0, fixdata, 0, 54);
          System.arraycopy(argb, 0, fixdata, 54, 4096);

          byte[] maskData = fixdata;
          secondaryBitmap = makeWhiteTransparent(BitmapFactory.decodeByteArray(maskData, 0, maskData.length));
        } else {
          secondaryBitmap = BitmapFactory.decodeByteArray(pixelArray, 0, pixelArray.length);
        }
      }

      // alternate has already flipped after a primary frame. true therefore selects the bitmap
      // written just now.
      // The frame carries no horizontal offset of the hotspot.
      config.listener.notifyMouseCursor(alternate ? primaryBitmap : secondaryBitmap,
          xHot, yHot, 0);

      // Recycles the bitmap that the current value of alternate did not pass to the listener.
      if (alternate) {
        // recycle the old bitmap (secondary)
        Bitmap oldBitmap = secondaryBitmap;
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
          oldBitmap.recycle();
        }
      } else {
        // recycle the old bitmap (primary)
        Bitmap oldBitmap = primaryBitmap;
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
          oldBitmap.recycle();
        }
      }

      GSLog.info(cursorType + " ,xHot:" + xHot + " ,yHot:" + yHot
          + " ,width:" + width + " ,height:" + height + ",rgb:" + rgb + " ,dataSize:" + dataSize);
    }
  }

  private Bitmap makeWhiteTransparent(Bitmap bitmap) {
    // BitmapFactory returns immutable bitmaps by default, so the result is built pixel by pixel in
    // a new ARGB_8888 bitmap of the same size.
    Bitmap transBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
        Bitmap.Config.ARGB_8888);

    int W = bitmap.getWidth();
    int H = bitmap.getHeight();

    for (int i = 0; i < H; i++) {
      for (int j = 0; j < W; j++) {
        int color = bitmap.getPixel(j, i);
        int g = Color.green(color);
        int r = Color.red(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        // Pixels with red, green and blue all at least 250 get alpha 0: (255, 252, 250) becomes
        // transparent, while (249, 255, 255) keeps its alpha.
        if (g >= 250 && r >= 250 && b >= 250) {
          a = 0;
        }
        transBitmap.setPixel(j, i, Color.argb(a, r, g, b));
      }
    }
    // The input is recycled here, so callers must not use it afterwards.
    bitmap.recycle();
    return transBitmap;
  }

  private void sendPacket(Packet packet) throws IOException {
    if (connection == null) {
      throw new NvConnException(103);
    }

    // Holding this stream's lock while it pumps the socket and writes keeps writes made through
    // this method from interleaving.
    synchronized (this) {
      connection.pumpSocket();

      packet.write(connection);
    }
  }

  static class Packet {
    /**
     * Static scratch buffers shared by all packets; each use locks the buffer it works on.
     */
    private static final ByteBuffer headerBuffer =
        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
    private static final ByteBuffer payloadBuffer =
        ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    public short type;
    public short paylen;
    public byte[] payload;

    /**
     * Reads a little-endian type and paylen from the first 4 bytes and copies the paylen bytes
     * after them as the payload, so the array must hold at least 4 + paylen bytes.
     */
    public Packet(byte[] packetHeader) {
      synchronized (headerBuffer) {
        ((Buffer) headerBuffer).rewind();
        headerBuffer.put(packetHeader, 0, 4);
        ((Buffer) headerBuffer).rewind();
        type = headerBuffer.getShort();
        paylen = headerBuffer.getShort();
      }

      if (paylen != 0) {
        payload = new byte[paylen];
        System.arraycopy(packetHeader, 4, payload, 0, paylen);
      }
    }

    public Packet(short type, short paylen) {
      this.type = type;
      this.paylen = paylen;
    }

    public Packet(short type, short paylen, byte[] payload) {
      this.type = type;
      this.paylen = paylen;
      this.payload = payload;
    }

    public short getType() {
      return type;
    }

    public short getPaylen() {
      return paylen;
    }

    public void setType(short type) {
      this.type = type;
    }

    public void setPaylen(short paylen) {
      this.paylen = paylen;
    }

    public void write(EnetConnection conn) throws IOException {
      synchronized (payloadBuffer) {
        ((Buffer) payloadBuffer).rewind();
        ((Buffer) payloadBuffer).limit(payloadBuffer.capacity());
        payloadBuffer.putShort(type);
        // Only the type and the payload are written, not paylen; paylen must be at most 254 so
        // that both fit in the 256-byte buffer.
        payloadBuffer.put(payload, 0, paylen);
        ((Buffer) payloadBuffer).limit(payloadBuffer.position());
        conn.writePacket(payloadBuffer);
      }
    }
  }
}
