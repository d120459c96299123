/*
 * Handles "yes" on the failed-download dialog: it restarts the download with the callback's
 * original context, URL, description and resolved path, which creates a new progress dialog and
 * request handler.
 */
package com.miraria.control;

import android.content.DialogInterface;

class RetryClickListener implements android.content.DialogInterface.OnClickListener{
    final DownloadCallback callBack;

    RetryClickListener(DownloadCallback _CallBack)
    {
        this.callBack = _CallBack;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
		callBack.downloader.startDownload(callBack.context ,callBack.url,callBack.tag,callBack.path);
    }
}
