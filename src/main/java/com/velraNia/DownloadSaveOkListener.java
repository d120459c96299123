/*
 * Handles the "yes" answer after a download: opens the saved file via JsonParser.openFile, then
 * closes the navigator window when isReady.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.newmobiletool.JsonParser;

class DownloadSaveOkListener implements DialogInterface.OnClickListener {
    final DownloadCompleteHandler owner;

    DownloadSaveOkListener(DownloadCompleteHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If opening throws, the window-closing step is skipped and the error is dropped.
        try {
            JsonParser.openFile(this.owner.owner.navigator.context9, this.owner.fileName);
            if (this.owner.owner.navigator.isReady) {
                this.owner.owner.navigator.closeWindow();
            }
        } catch (Exception e) {
        }
    }
}
