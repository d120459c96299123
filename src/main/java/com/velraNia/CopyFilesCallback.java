/*
 * Posted to the launcher's handler after a copy: it dismisses the progress dialog if still
 * showing, then, going by the shared loaded flag, opens the target directory and reports success
 * or only reports failure.
 */
package com.velraNia;

class CopyFilesCallback implements Runnable {
    final CopyFilesRunnable task;

    CopyFilesCallback(CopyFilesRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }

        if (task.owner.computer.loaded) {
            task.owner.computer.changeDir(task.targetPath);
            com.ixrinix.Setting.showMessage(task.owner.computer.context11, task.owner.computer.context11
                    .getString(R.string.CopyFileSuccess));
        } else {
            com.ixrinix.Setting.showMessage(task.owner.computer.context11, task.owner.computer.context11
                    .getString(R.string.CopyFileFailure));
        }
    }
}
