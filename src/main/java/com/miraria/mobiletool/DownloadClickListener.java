/*
 * Dialog button handler that, whichever button was pressed, starts an APK download via
 * ApkDownloader, using the stored context and a fixed relative path appended to Setting.baseUrl.
 */
package com.miraria.mobiletool;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final Context context;

    DownloadClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String downloadUrl = Setting.baseUrl + "resource/download/LockScreenPlugin.apk";
        ApkDownloader.downloadApk(context, "Lock Screen Plugin", downloadUrl);
    }
}
