/*
 * EventPool listener for a finished room-file download that hides the row's progress bar and opens
 * the downloaded file through JsonParser.
 */
package com.velraNia;

import android.view.View;
import android.widget.ProgressBar;

import com.miraria.control.EventPool;
import com.velraNia.newmobiletool.JsonParser;

import java.io.File;

/**
 * A room file has been downloaded: the row's progress bar is hidden and the file opened.
 */
class FileDownloadListener extends EventPool.EventListener {
    final FileItemClickListener2 owner;
    final ProgressBar progressBar;
    final String folder;
    final String filePath;

    FileDownloadListener(FileItemClickListener2 owner, EventPool pool, ProgressBar progressBar, String folder, String filePath) {
        // pool.super() binds this subclass of the inner class EventPool.EventListener to the given
        // pool, as Java requires.
        pool.super();
        this.owner = owner;
        this.progressBar = progressBar;
        this.folder = folder;
        this.filePath = filePath;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        progressBar.setVisibility(View.GONE);
        // folder and filePath are joined by plain concatenation, with no separator added.
        File file = new File(folder + filePath);
        // If the file does not exist, nothing is opened; the bar is hidden either way.
        if (file.exists()) {
            JsonParser.openFile(owner.owner.context82, file);
        }
    }
}
