/*
 * Dialog button handler that closes its dialog by cancelling it, which also runs any cancel
 * listener set on that dialog.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final VideoWallpaperView outer;

    CancelClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
