/*
 * Runnable posted to PublishView's handler that moves the upload progress dialog to the given
 * fraction.
 */
package com.velraNia.mobilecircle;

class UploadProgressRunnable2 implements Runnable {
    final UploadResultHandler resultHandler;
    final double persent;

    UploadProgressRunnable2(UploadResultHandler resultHandler, double d) {
        this.resultHandler = resultHandler;
        this.persent = d;
    }

    @Override
    public void run() {
        if (this.resultHandler.publishView.progressDialog != null) {
            // The fraction is scaled to a percentage and truncated, so 0.425 becomes 42; nothing
            // happens if the dialog is already gone.
            this.resultHandler.publishView.progressDialog.setProgress((int) (this.persent * 100.0d));
        }
    }
}
