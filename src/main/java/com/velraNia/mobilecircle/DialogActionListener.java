/*
 * Runs after the user confirms replacing the current attachments. It clears PublishView's paths
 * and refreshes the adapter. It then starts the action chosen by which: the camera or the image
 * picker, the video chooser, the voice recorder, or closing the view.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;
import android.view.View;

import com.velraNia.launcher.Launcher;

class DialogActionListener implements DialogInterface.OnClickListener {
    final int which;
    final boolean willTakePhoto;
    final PublishView publishView;

    DialogActionListener(PublishView publishView, int which, boolean willTakePhoto) {
        this.publishView = publishView;
        this.which = which;
        this.willTakePhoto = willTakePhoto;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The list is cleared before any branch runs, so the picker below always requests the full
        // 9 (9 - 0).
        this.publishView.paths.clear();
        this.publishView.adapter.notifyDataSetChanged();
        // 2 opens the camera or the picker, chosen by willTakePhoto; 3 shows the video chooser; 4
        // hides the image grid and shows the recorder; 5 closes the view; any other value only
        // clears the list.
        if (this.which == 2) {
            this.publishView.voiceLayout.setVisibility(View.GONE);
            if (this.willTakePhoto) {
                if (Launcher.getLauncher(this.publishView.context) != null) {
                    Launcher.getLauncher(this.publishView.context).openCamera(false, 0, 0);
                }
            } else if (Launcher.getLauncher(this.publishView.context) != null) {
                Launcher.getLauncher(this.publishView.context).pickImages(9 - this.publishView.paths.size());
            }
        } else if (this.which == 3) {
            this.publishView.voiceLayout.setVisibility(View.GONE);
            this.publishView.showVideoChooser();
        } else if (this.which == 4) {
            this.publishView.imageGrid.setVisibility(View.GONE);
            this.publishView.recorder.show();
        } else if (this.which == 5) {
            this.publishView.close();
        }
    }
}
