/*
 * Hands the bitmap to ToolHelper.decodeQrCode and returns its result unchanged.
 */
package com.velraNia.mobilecircle.tool;

import android.graphics.Bitmap;

/** QR code reading under the name the launcher's code scanner uses. */
public class QrCodeDecoder {

    public static String decode(Bitmap bitmap) {
        return ToolHelper.decodeQrCode(bitmap);
    }
}
