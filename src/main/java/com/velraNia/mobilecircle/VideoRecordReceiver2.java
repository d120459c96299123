/*
 * Broadcast receiver for a recorded video. For the "com.video.record" action it posts the
 * "videopath" extra to PublishView's handler as message 277. After any non-null intent it
 * unregisters PublishView's receiver, so it handles one broadcast per registration.
 */
package com.velraNia.mobilecircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class VideoRecordReceiver2 extends BroadcastReceiver {
    final PublishView publishView;

    VideoRecordReceiver2(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // getAction() is called without a null check, so an intent with no action would throw
            // here.
            if (intent.getAction().equals("com.video.record")) {
                String videoPath = intent.getStringExtra("videopath");
                Message message = this.publishView.handler.obtainMessage();
                message.obj = videoPath;
                message.what = 277;
                this.publishView.handler.sendMessage(message);
            }
            // Android throws IllegalArgumentException for a receiver that is not registered; that
            // exception is ignored here.
            try {
                this.publishView.context.unregisterReceiver(this.publishView.recordReceiver);
            } catch (Exception e) {
            }
        }
    }
}
