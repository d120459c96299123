/*
 * Runs on the main handler after the background copy and hands the copied paths to the launcher's
 * pending image callback, if one is set.
 */
package com.velraNia.launcher;

import java.util.ArrayList;

class ImageCopyDoneRunnable implements Runnable {
    final ArrayList paths;
    final ImageCopyRunnable parent;

    ImageCopyDoneRunnable(ImageCopyRunnable parent, ArrayList paths) {
        this.parent = parent;
        this.paths = paths;
    }

    @Override
    public void run() {
        if (this.parent.parent.launcher.pendingImageCallback != null) {
            this.parent.parent.launcher.pendingImageCallback.onResult(this.paths);
            // Clearing the callback makes delivery single-use: a later completion finds null and
            // delivers nothing.
            this.parent.parent.launcher.pendingImageCallback = null;
        }
    }
}
