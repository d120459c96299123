/*
 * Hands the task's file to the launcher's user-thumbnail update.
 */
package com.velraNia.launcher;

/**
 * UI-thread half of StartMenuPhotoTask.
 */
class FileProcessCallbackRunnable implements Runnable {

    final StartMenuPhotoTask owner;

    FileProcessCallbackRunnable(StartMenuPhotoTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.updateUserThumb(owner.file);
    }

}
