/*
 * Handles the album button of PublishView. It calls takePhoto, removes the emoji panel and clears
 * isSaved. Then, depending on the publish type and how many paths are already attached, it opens
 * the image picker, shows a limit tip, or asks the user to confirm before going on.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.StringUtils2;

class AlbumPickClickListener implements View.OnClickListener {
    final PublishView publishView;

    AlbumPickClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.takePhoto();
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
        // Type 5 or an empty path list goes straight to the picker, asking for the room left under
        // 9; for example, 0 paths requests 9 images.
        if (this.publishView.type == 5 || this.publishView.paths.size() == 0) {
            if (Launcher.getLauncher(this.publishView.context) != null) {
                Launcher.getLauncher(this.publishView.context).pickImages(9 - this.publishView.paths.size());
            }
        } else if (this.publishView.type == 2) {
            // With type 2 the picker asks only for the free slots, so 6 paths requests 3; at 9 or
            // more a tip is shown instead, with "9" formatted into the message.
            if (this.publishView.paths.size() < 9) {
                if (Launcher.getLauncher(this.publishView.context) != null) {
                    Launcher.getLauncher(this.publishView.context).pickImages(9 - this.publishView.paths.size());
                }
            } else {
                this.publishView.showTips(StringUtils2.formatString(this.publishView.context, R.string.dialog_message1, "9"));
            }
        } else {
            // Any other type with attachments asks for confirmation, passing false and 2 to
            // showConfirmDialog.
            this.publishView.showConfirmDialog(false, 2, this.publishView.context.getString(R.string.dialog_message2));
        }
    }
}
