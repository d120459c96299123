/*
 * Scans the directory tree from path through the owner on a background thread, clears the
 * searching flag, then posts message 0 to progressHandler.
 */
package com.velraNia.control;

import java.io.File;

class FindFilesTask implements Runnable {
    FindFilesTask(FileSearchView owner, String targetPath) {
        this.owner = owner;
        path = targetPath;
    }

    @Override
    public void run() {
        owner.searchDirectory(new File(path));
        owner.searching = false;
        owner.progressHandler.sendEmptyMessage(0);
    }

    final FileSearchView owner;
    final String path;
}
