/*
 * Opens the saved screenshot through JsonParser.openFile when the capture dialog is confirmed,
 * using the owning handler's navigator context9.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.newmobiletool.JsonParser;

class CaptureConfirmListener implements DialogInterface.OnClickListener {
    final String filePath;
    final CapturePageHandler owner;

    CaptureConfirmListener(CapturePageHandler handler, String path) {
        this.owner = handler;
        this.filePath = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure to open the file is swallowed, so no error reaches the user.
        try {
            JsonParser.openFile(this.owner.navigator.context9, this.filePath);
        } catch (Exception e) {
        }
    }
}
