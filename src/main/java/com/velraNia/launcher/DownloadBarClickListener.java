/*
 * Click handler for the download bar that opens the download window only when a download manager
 * exists and its wasDragged() check is false. This keeps a drag of the bar from also opening the
 * window.
 */
package com.velraNia.launcher;

import android.view.View;

import com.velraNia.download.DownloadHelper;

class DownloadBarClickListener
        implements View.OnClickListener {
    final Launcher launcher;

    DownloadBarClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(View view) {
        if ((this.launcher.downloadManager != null) && (!this.launcher.downloadManager.wasDragged())) {
            DownloadHelper.openDownloadWnd(this.launcher);
        }
    }
}
