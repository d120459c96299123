/*
 * Upload callback for VideoPublishView.publish: when the upload ends it resets publishState to 0
 * and closes and drops the progress dialog; on success it also tells the launcher and deletes the
 * source video file. Progress updates go through the view's handler.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

import java.io.File;

class PublishUploadCallback implements MobileApi.UploadCallback {
    final VideoPublishView owner;

    PublishUploadCallback(VideoPublishView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        if (owner.uploadDialog != null) {
            owner.uploadDialog.dismiss();
            owner.uploadDialog = null;
        }
        // A result of 1 means success; any other value only ends the upload.
        int key = (Integer) result;
        owner.publishState = 0;
        if (1 == key) {
            owner.notifyLauncher();
        }
        // The source video file is deleted only after a successful upload.
        if (1 == key) {
            try {
                new File(owner.videoPath).delete();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailure(String error) {
        owner.publishState = 0;
        if (owner.uploadDialog != null) {
            owner.uploadDialog.dismiss();
            owner.uploadDialog = null;
        }
    }

    @Override
    public void onProgress(double progress) {
        // The dialog update is posted to the owner's handler rather than done here, so it runs on
        // that handler's thread.
        owner.handler.post(new UploadProgressRunnable(this, progress));
    }
}
