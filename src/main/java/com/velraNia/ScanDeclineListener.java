/*
 * The No button of the scan prompt. It cancels the dialog, so declining leaves the playlist and
 * the saved preference untouched.
 */
package com.velraNia;

import android.content.DialogInterface;

class ScanDeclineListener implements
        android.content.DialogInterface.OnClickListener {
    final MusicPlayerView playerView;

    ScanDeclineListener(MusicPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
