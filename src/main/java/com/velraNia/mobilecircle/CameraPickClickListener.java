/*
 * Handles the camera button of PublishView. It calls pickPhoto, removes the emoji panel and clears
 * isSaved. Then it opens the camera, shows a limit tip, or asks for confirmation, depending on the
 * type and how many paths are attached.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class CameraPickClickListener implements View.OnClickListener {
    final PublishView publishView;

    CameraPickClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.pickPhoto();
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
        // Type 5 opens the camera with no size check at all.
        if (this.publishView.type == 5) {
            if (Launcher.getLauncher(this.publishView.context) != null) {
                Launcher.getLauncher(this.publishView.context).openCamera(false, 0, 0);
            }
        } else if (this.publishView.type == 2) {
            // Type 2 allows another shot only while fewer than 9 paths are attached; at 9 the tip
            // is shown instead.
            if (this.publishView.paths.size() < 9) {
                if (Launcher.getLauncher(this.publishView.context) != null) {
                    Launcher.getLauncher(this.publishView.context).openCamera(false, 0, 0);
                }
            } else {
                this.publishView.showTips(this.publishView.context.getString(R.string.dialog_message1));
            }
        } else {
            // Every other type goes to the confirm dialog with true and 2, the camera variant of
            // the call the album button makes with false.
            this.publishView.showConfirmDialog(true, 2, this.publishView.context.getString(R.string.dialog_message2));
        }
    }
}
