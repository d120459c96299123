/*
 * Positive button of the download-finished dialog. It opens the saved file at toPath through
 * JsonParser.openFile with the panel's context, and any exception from that call is discarded.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.newmobiletool.JsonParser;

class InstallClickListener implements DialogInterface.OnClickListener {

    private final DownloadHandler handler;
    private final String toPath;

    InstallClickListener(DownloadHandler handler, String toPath) {
        this.handler = handler;
        this.toPath = toPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JsonParser.openFile(handler.panel.context, toPath);
        } catch (Exception ex) {
        }
    }
}
