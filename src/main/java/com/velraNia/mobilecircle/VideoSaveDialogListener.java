/*
 * Dialog button handler that reads the path chosen in a VideoSelectView. If a path is chosen, it
 * posts that path to PublishView's handler as message 281 and then cancels the dialog.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.velraNia.mobilecircle.videoloader.VideoSelectView;

class VideoSaveDialogListener implements DialogInterface.OnClickListener {
    final VideoSelectView selectView;
    final PublishView publishView;

    VideoSaveDialogListener(PublishView publishView, VideoSelectView videoSelectView) {
        this.publishView = publishView;
        this.selectView = videoSelectView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedPath = this.selectView.getSelectedPath();
        // A null or empty path sends nothing and the dialog is not cancelled by this code.
        if (selectedPath != null && !TextUtils.isEmpty(selectedPath)) {
            Message message = this.publishView.handler.obtainMessage();
            message.obj = selectedPath;
            message.what = 281;
            this.publishView.handler.sendMessage(message);
            dialog.cancel();
        }
    }
}
