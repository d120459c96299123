/*
 * Confirm handler that closes the dialog, draws the current web view into a new bitmap of the
 * view's size and writes it under Setting.downloadDir with a timestamped name. It then shows the
 * saved path to the user.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;

/**
 * Draws the shown page into a picture in the download folder.
 */
class SaveWebPicConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    SaveWebPicConfirmListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            View page = this.windowsIE.webContainer.webView;
            // RGB_565 has no alpha and takes 2 bytes a pixel, so a 1080×1920 view needs about 4
            // MB. A view of zero width or height makes createBitmap throw, which the catch below
            // handles.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.RGB_565);
            page.draw(new Canvas(bitmap));
            // Creates the folder if it is missing; the result of mkdirs is not checked.
            new File(Setting.downloadDir).mkdirs();
            // The directory and the name are joined directly, so downloadDir must end with a path
            // separator.
            String path = Setting.downloadDir + "ie_" + System.currentTimeMillis() + ".jpg";
            Setting.saveBitmap(bitmap, path);
            Setting.showMessage(this.windowsIE.context13, path);
        } catch (Exception e) {
            // A failure is only printed; the user sees no message.
            e.printStackTrace();
        }
    }
}
