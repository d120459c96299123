/*
 * Builds the fixed 54-byte little-endian header of a 32×32, 32-bit uncompressed bitmap, a 14-byte
 * file header then a 40-byte info header, with each field's byte offset noted beside it. The
 * constructor sets the values, toWritePacket serialises them, and getBuffer returns the bytes that
 * are placed in front of raw pixel data.
 */
package com.lornelia.base.communication.nvstream.mouse;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BmpHeader {

  private short magic;          // 0
  private int fileSize;         // 2
  private short reserved1;      // 6
  private short reserved2;      // 8
  private int dataOffset;       // 10

  private int infoHeaderSize;   // 14
  private int width;            // 18
  private int height;           // 22
  private short planes;         // 26
  private short bitCount;       // 28
  private int compression;      // 30
  private int imageSize;        // 34
  private int xPixelsPerMeter;  // 38
  private int yPixelsPerMeter;  // 42
  private int colorsUsed;       // 46
  private int colorsImportant;  // 50

  private ByteBuffer buffer;


  public BmpHeader() {
    this.magic = 0x4D42;
    // 54 header bytes plus 4096 pixel bytes (32 × 32 × 4) give 4150.
    this.fileSize = 4150;
    this.reserved1 = 0;
    this.reserved2 = 0;
    this.dataOffset = 54;
    this.infoHeaderSize = 40;
    this.width = 32;
    // A negative BMP height means rows are stored top to bottom.
    this.height = -32;
    this.planes = 1;
    this.bitCount = 32;
    this.compression = 0;
    this.imageSize = 4096;
    buffer = ByteBuffer.allocate(54).order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buffer).rewind();
  }

  private void writeFileHeader() {
    buffer.putShort(magic);
    buffer.putInt(fileSize);
    buffer.putShort(reserved1);
    buffer.putShort(reserved2);
    buffer.putInt(dataOffset);
  }

  private void writeInfoHeader() {
    buffer.putInt(infoHeaderSize);
    buffer.putInt(width);
    buffer.putInt(height);
    buffer.putShort(planes);
    buffer.putShort(bitCount);
    buffer.putInt(compression);
    buffer.putInt(imageSize);
    buffer.putInt(xPixelsPerMeter);
    buffer.putInt(yPixelsPerMeter);
    buffer.putInt(colorsUsed);
    buffer.putInt(colorsImportant);
  }

  /**
   * Call once only: each call appends 54 bytes at the current position, so a second call would run
   * past the 54-byte capacity.
   */
  public void toWritePacket() {
    writeFileHeader();
    writeInfoHeader();
  }

  public byte[] getBuffer() {
    return buffer.array();
  }

}
