package com.velraNia.mobilecircle.tool;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {  
    private final byte[] luminances;  
    private final int dataWidth;  
    private final int dataHeight;  
    private final int left;  
    private final int top;  
  
    public BitmapLuminanceSource(Bitmap bitmap) {  
        super(bitmap.getWidth(), bitmap.getHeight());  
  
        this.dataWidth = bitmap.getWidth();
        this.dataHeight = bitmap.getHeight();  
        this.left = 0;  
        this.top = 0;  
        // Reads all pixels at once, so memory grows with width times height.
        int[] pixels = new int[this.dataWidth * this.dataHeight];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        // Convert the entire image to a greyscale array up front.
        int size = this.dataWidth * this.dataHeight;  
        luminances = new byte[size];

        for (int y = 0; y < dataHeight; y++) {
		  int offset = y * dataWidth;
		  for (int x = 0; x < dataWidth; x++) {
		      int pixel = pixels[offset + x];
		      int r = (pixel >> 16) & 0xff;
		      int g = (pixel >> 8) & 0xff;
		      int b = pixel & 0xff;
		      // Grey pixels keep their value exactly; colour pixels use (r + 2g + b) / 4, e.g.
		      // (100, 200, 40) gives 135.
		      if (r == g && g == b) {
		          // Image is already greyscale, so pick any channel.
		          luminances[offset + x] = (byte) r;
		      } else {
		          // Calculate luminance cheaply, favoring green.
		          luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
		      }
        } 
    } 

        
        
    }  
  
    /**
     * left and top are always 0 and the size is the whole bitmap, so the full array is returned
     * without copying.
     */
    @Override
    public byte[] getMatrix() {  
        // Calculate row and matrix with of the cropped image.  
        int width = getWidth();  
        int height = getHeight();  
        // If the caller asks for the entire underlying image, save the copy and  
        // give them the original data.  
        if (width == dataWidth && height == dataHeight) {  
            // The caller gets the internal array, so writing to it changes this source.
            return luminances;  
        }  
  
        int area = width * height;  
        byte[] matrix = new byte[area];  
        // Cropped paths start at top * dataWidth + left and step one full data row per output row.
        int inputOffset = top * dataWidth + left;  
  
        if (width == dataWidth) {  
            // If the width matches the full width of the underlying data, perform a  
            // single copy.  
            System.arraycopy(luminances, inputOffset, matrix, 0, area);  
            return matrix;  
        }  
  
        // Otherwise copy one cropped row at a time.  
        byte[] yuv = luminances;  
        for (int y = 0; y < height; y++) {  
            int outputOffset = y * width;  
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);  
            inputOffset += dataWidth;  
        }  
        return matrix;  
        }  
  
    @Override  
    public byte[] getRow(int y, byte[] row) {
        // Rows outside 0 to height minus 1 throw rather than return partial data.
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused only when long enough; otherwise a new one is returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(luminances, offset, row, 0, width);
        return row;
    
    }
  
}
