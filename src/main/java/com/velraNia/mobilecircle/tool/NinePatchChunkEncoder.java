/*
 * Builds a nine-patch chunk from a bitmap whose outer one-pixel border carries black marker lines.
 * It writes a 32-byte zeroed header, then the stretch boundaries from the top row, the boundaries
 * from the left column, and one int per region. It then fills the header counts, and writeOffsets
 * adds the bottom-row and right-column extents.
 */
package com.velraNia.mobilecircle.tool;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NinePatchChunkEncoder {

  public static byte[] getNinePatchChunk(Bitmap bm) throws IOException {
    // 获取宽度和高度
    final int width = bm.getWidth();
    final int height = bm.getHeight();
    ByteArrayOutputStream output = new ByteArrayOutputStream();

    // Reserves the header space. Bytes 0-3 and 12-27 are filled in after toByteArray.
    for (int i = 0; i < 32; i++) {
      output.write(0);
    }
    // 获取顶部左右的点的状态
    int[] pixels = new int[width - 2];
    // Reads the top row without its two corner pixels, so the bitmap must be at least 3 pixels
    // wide, or the reads fail.
    bm.getPixels(pixels, 0, width, 1, 0, width - 2, 1);
    boolean xRepStart = Color.BLACK == pixels[0];
    boolean xRepEnd = Color.BLACK == pixels[pixels.length - 1];

    // 左右计数
    int count = 0;
    int last = 0;
    // Writes every index where the colour changes, starting from 0 (transparent). For example, the
    // row [0,0,B,B,B,0,0,0] writes 2 and 5, giving count 2.
    for (int i = 0; i < pixels.length; i++) {
      if (last != pixels[i]) {
        count++;
        writeInt(output, i);
        last = pixels[i];
      }
    }
    // A marker touching the right edge has no closing change, so its end is written as
    // pixels.length.
    if (xRepEnd) {
      count++;
      writeInt(output, pixels.length);
    }
    int xDivCount = count;
    // 可以伸缩的区域 左右总设置区域
    int x = count + 1;
    // The region count is one more than the number of boundaries, minus one for each edge a marker
    // touches. The example above gives 2 + 1 = 3.
    if (xRepStart) {
      x -= 1;
    }
    if (xRepEnd) {
      x -= 1;
    }

    // 上下 获取左侧一列的颜色
    int[] xpixels = new int[height - 2];
    // A stride of 1 with a width of 1 reads the left column down, again skipping the corners.
    bm.getPixels(xpixels, 0, 1, 0, 1, 1, height - 2);
    boolean yRepStart = Color.BLACK == xpixels[0];
    boolean yRepEnd = Color.BLACK == xpixels[xpixels.length - 1];

    count = 0;
    last = 0;
    for (int i = 0; i < xpixels.length; i++) {
      if (last != xpixels[i]) {
        count++;
        writeInt(output, i);
        last = xpixels[i];
      }
    }
    if (yRepEnd) {
      count++;
      writeInt(output, xpixels.length);
    }
    int yDivCount = count;
    int y = count + 1;
    if (yRepStart) {
      y -= 1;
    }
    if (yRepEnd) {
      y -= 1;
    }
    // 每个区域写入颜色值
    count = x * y;
    // One int per region, x times y. For example, 3 by 3 gives 9 entries.
    for (int i = 0; i < count; i++) {
      writeInt(output, 1);
    }

    byte[] result = output.toByteArray();

    // 写入头部: 标志、分割数和颜色数
    result[0] = (byte) 1;
    // Each count is stored in a single byte, so only its low 8 bits are kept.
    result[1] = (byte) xDivCount;
    result[2] = (byte) yDivCount;
    result[3] = (byte) count;

    // Must run on the finished array, because it patches the array in place.
    writeOffsets(bm, result);
    return result;
  }

  /**
   * Stores at offsets 12 and 16 the distance of the first and last black pixel in the bottom row
   * from its start and end. Offsets 20 and 24 get the same for the right column. A line with no
   * black pixel leaves those bytes zero.
   */
  private static void writeOffsets(Bitmap bm, byte[] result) {
    // 获取底部字节
    int[] pixels = new int[bm.getWidth() - 2];
    bm.getPixels(pixels, 0, pixels.length, 1, bm.getHeight() - 1, pixels.length, 1);
    for (int i = 0; i < pixels.length; i++) {
      if (Color.BLACK == pixels[i]) {
        putInt(result, 12, i);
        break;
      }
    }
    for (int i = pixels.length - 1; i >= 0; i--) {
      if (Color.BLACK == pixels[i]) {
        // Counted from the end: with 8 pixels and the last black one at index 5, 8 - 5 - 1 = 2.
        putInt(result, 16, pixels.length - i - 1);
        break;
      }
    }

    pixels = new int[bm.getHeight() - 2];
    bm.getPixels(pixels, 0, 1, bm.getWidth() - 1, 1, 1, pixels.length);
    for (int i = 0; i < pixels.length; i++) {
      if (Color.BLACK == pixels[i]) {
        putInt(result, 20, i);
        break;
      }
    }
    for (int i = pixels.length - 1; i >= 0; i--) {
      if (Color.BLACK == pixels[i]) {
        putInt(result, 24, pixels.length - i - 1);
        break;
      }
    }
  }

  /**
   * Little-endian, so 258 is written as the bytes 2, 1, 0, 0.
   */
  private static void writeInt(OutputStream output, int data) throws IOException {
    output.write(0xFF & (data >> 0));
    output.write(0xFF & (data >> 8));
    output.write(0xFF & (data >> 16));
    output.write(0xFF & (data >> 24));
  }

  private static void putInt(byte[] output, int index, int data) {
    output[index + 0] = (byte) (data >> 0);
    output[index + 1] = (byte) (data >> 8);
    output[index + 2] = (byte) (data >> 16);
    output[index + 3] = (byte) (data >> 24);
  }

}
