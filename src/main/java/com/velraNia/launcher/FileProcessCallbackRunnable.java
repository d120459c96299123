package com.velraNia.launcher;

/**
 * UI-thread half of FileProcessRunnable.
 */
class FileProcessCallbackRunnable implements Runnable {

    final FileProcessRunnable owner;

    FileProcessCallbackRunnable(FileProcessRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.updateUserThumb(owner.file);
    }

}
