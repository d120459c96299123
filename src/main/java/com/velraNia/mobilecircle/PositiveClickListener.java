/*
 * Positive dialog button handler that asks the wallpaper view to register its record receiver; the
 * dialog is not cancelled here.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final VideoWallpaperView outer;

    PositiveClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(DialogInterface dialog, int which) {
        outer.registerRecordReceiver();
    }
}
