/*
 * Confirm handler for the browser's download question; the URL is captured when the listener is
 * built.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.download.DownloadHelper;

/**
 * "Yes" on the browser's download question: hands the URL to the download manager.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    private final String url;

    DownloadConfirmListener(WindowsIE windowsIE, String url) {
        this.windowsIE = windowsIE;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is passed with an empty second argument, true, and the browser's context; the
        // dialog is cancelled afterwards.
        DownloadHelper.startDownload(this.url, "", true, this.windowsIE.context13);
        dialog.cancel();
    }
}
