/*
 * One-shot receiver for the recording result. On a com.video.record broadcast it posts the
 * videopath extra to mainHandler with code 277. After any broadcast it unregisters the view's
 * recordReceiver.
 */
package com.velraNia.mobilecircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class VideoRecordReceiver extends BroadcastReceiver {
    final VideoWallpaperView outer;

    VideoRecordReceiver(VideoWallpaperView videoview) {
        super();
        outer = videoview;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // getAction() must not be null here; any other action skips the post but still
        // unregisters.
        if (intent.getAction().equals("com.video.record")) {
            String videoPath = intent.getStringExtra("videopath");
            Message message = outer.mainHandler.obtainMessage();
            message.obj = videoPath;
            message.what = 277;
            outer.mainHandler.sendMessage(message);
        }
        try {
            outer.context.unregisterReceiver(outer.recordReceiver);
        } catch (Exception exception) {
        }
    }
}
