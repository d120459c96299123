/*
 * Handles the voice button of PublishView. It removes the emoji panel and clears isSaved, then
 * starts the audio panel, shows a tip, or asks for confirmation.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;

class RecordPickClickListener implements View.OnClickListener {
    final PublishView publishView;

    RecordPickClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        this.publishView.removeView(this.publishView.emojiView);
        this.publishView.isSaved = false;
        // Recording starts directly for type 5 or when nothing is attached.
        if (this.publishView.type == 5 || this.publishView.paths.size() == 0) {
            this.publishView.audioPanel.start();
        } else if (this.publishView.type == 4) {
            this.publishView.showTips(this.publishView.context.getString(R.string.dialog_message4));
        } else {
            // Other types with attachments ask for confirmation with 4, the value
            // DialogActionListener maps to showing the recorder.
            this.publishView.showConfirmDialog(true, 4, this.publishView.context.getString(R.string.dialog_message2));
        }
    }
}
