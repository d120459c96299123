/*
 * Handler kept as the wallpaper view's mainHandler. Code 277 (recorded path from
 * VideoRecordReceiver) and code 281 (path chosen in the select dialog) both pass their String obj
 * to startPublish. Other codes are ignored.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class VideoPathMessageHandler extends Handler {
    final VideoWallpaperView outer;

    VideoPathMessageHandler(VideoWallpaperView videoview) {
        super();
        outer = videoview;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Exceptions from startPublish, or from a non-String obj, are swallowed.
        try {
            switch (message.what) {
                default:
                    return;

                case 277:
                    outer.startPublish((String) message.obj);
                    return;

                case 281:
                    outer.startPublish((String) message.obj);
                    break;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
