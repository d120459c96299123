/*
 * Handler on VideoPublishView that takes a newly chosen video path from message 277 or 281, stores
 * it on the owner and reloads the preview.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class PublishMessageHandler extends Handler {
    final VideoPublishView owner;

    PublishMessageHandler(VideoPublishView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception is swallowed; a non-String obj fails at the cast, before the path is
        // assigned, so the previous video stays in place.
        try {
            String path;
            // Both messages carry the path of a newly chosen video
            switch (msg.what) {
                case 277:
                    path = (String) msg.obj;
                    owner.videoPath = path;
                    owner.loadVideo();
                    break;
                case 281:
                    path = (String) msg.obj;
                    owner.videoPath = path;
                    owner.loadVideo();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
