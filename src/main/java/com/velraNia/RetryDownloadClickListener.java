/*
 * Dialog handler that, on any button, restarts the update download for the URL and download id
 * captured when the listener was built.
 */
package com.velraNia;

import android.content.Context;
import android.content.DialogInterface;

final class RetryDownloadClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;
    final String downloadId;

    RetryDownloadClickListener(Context context, String url, String downloadId) {
        this.context = context;
        this.url = url;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Setting.downloadUpdate(this.context, this.url, this.downloadId);
    }
}
