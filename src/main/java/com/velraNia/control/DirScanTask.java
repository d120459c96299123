/*
 * Lists the current directory's files into SelectDir, then sends message 1 so DismissHandler
 * closes the progress dialog.
 */
package com.velraNia.control;

class DirScanTask implements Runnable {
    final SelectDir dir;
    DirScanTask(SelectDir selectDir) {
        dir = selectDir;
    }

    @Override
    public void run() {
        // File.listFiles returns null when currentDir is not a readable directory, and that null
        // is passed on unchanged.
        dir.onFilesLoaded(dir.currentDir.listFiles());
        dir.handler.sendEmptyMessageDelayed(1, 0L);
    }
}
