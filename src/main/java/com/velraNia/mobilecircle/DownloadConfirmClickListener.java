/*
 * Confirm button of the video-selection dialog. It reads the path chosen in the VideoSelectView
 * and posts it to the wallpaper view's mainHandler with code 281, where VideoPathMessageHandler
 * passes it to startPublish.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.velraNia.mobilecircle.videoloader.VideoSelectView;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final VideoSelectView task;
    final VideoWallpaperView outer;

    DownloadConfirmClickListener(VideoWallpaperView videoview, VideoSelectView videoselectview) {
        outer = videoview;
        task = videoselectview;
    }

    public void onClick(DialogInterface dialog, int which) {
        String selectedPath = task.getSelectedPath();
        // A null or empty path returns before anything is posted or cancelled.
        if (selectedPath == null || TextUtils.isEmpty(selectedPath)) {
            return;
        }
        Message message = outer.mainHandler.obtainMessage();
        message.obj = selectedPath;
        message.what = 281;
        outer.mainHandler.sendMessage(message);
        dialog.cancel();
    }
}
