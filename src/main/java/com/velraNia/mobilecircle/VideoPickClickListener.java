/*
 * Handles the video button of PublishView. It removes the emoji panel and clears isSaved, then
 * opens the video chooser, shows a tip, or asks for confirmation.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;

class VideoPickClickListener implements View.OnClickListener {
    final PublishView publishView;

    VideoPickClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
        // The chooser opens directly for type 5 or when nothing is attached.
        if (this.publishView.type == 5 || this.publishView.paths.size() == 0) {
            this.publishView.showVideoChooser();
        } else if (this.publishView.type == 3) {
            this.publishView.showTips(this.publishView.context.getString(R.string.dialog_message3));
        } else {
            // Other types ask for confirmation with 3, the value DialogActionListener maps to the
            // video chooser.
            this.publishView.showConfirmDialog(true, 3, this.publishView.context.getString(R.string.dialog_message2));
        }
    }
}
