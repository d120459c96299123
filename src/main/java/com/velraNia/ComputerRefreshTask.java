/*
 * Runnable posted to the computer's message handler after a delete in the Apk view. It reloads the
 * Apk listing through changeApkDir with the deleted paths.
 */
package com.velraNia;

class ComputerRefreshTask implements Runnable {
    final DeleteFilesTask deleteFilesTask;

    ComputerRefreshTask(DeleteFilesTask deleteFilesTask) {
        this.deleteFilesTask = deleteFilesTask;
    }

    @Override
    public void run() {
        deleteFilesTask.confirmListener.computer.changeApkDir(deleteFilesTask.confirmListener.paths);
    }
}
