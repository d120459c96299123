/*
 * Adds no behaviour of its own; every argument goes unchanged to FileDownloadListener, so changes
 * there apply to media downloads as well.
 */
package com.velraNia;

import android.widget.ProgressBar;

import com.miraria.control.EventPool;

// A room media file has been downloaded: handled like any room file (FileDownloadListener).
class MediaDownloadListener extends FileDownloadListener {
    MediaDownloadListener(FileItemClickListener2 owner, EventPool pool, ProgressBar progressBar, String folder, String filePath) {
        super(owner, pool, progressBar, folder, filePath);
    }
}
