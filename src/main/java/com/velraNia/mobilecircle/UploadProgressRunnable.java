/*
 * Runnable that sets the upload dialog's progress as a percent, with the cast truncating, so 0.375
 * becomes 37; it does nothing once the dialog is gone.
 */
package com.velraNia.mobilecircle;

class UploadProgressRunnable implements Runnable {
    final PublishUploadCallback owner;
    final double progress;

    UploadProgressRunnable(PublishUploadCallback owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.owner.uploadDialog != null) {
            owner.owner.uploadDialog.setProgress((int) (progress * 100));
        }
    }
}
