/*
 * Picks a video uniformly at random from the loaded list, makes it currentVideo and opens the
 * share dialog. A null or empty list is ignored, which also keeps nextInt from getting a bound of
 * zero, a value it rejects.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.ShareVideo;

import java.util.Random;

class ShareRandomClickListener implements View.OnClickListener {
    final ShareVideoView owner;

    ShareRandomClickListener(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.videoList != null && this.owner.videoList.size() > 0) {
            this.owner.currentVideo = this.owner.videoList.get(new Random().nextInt(this.owner.videoList.size()));
            this.owner.showShareDialog();
        }
    }
}
