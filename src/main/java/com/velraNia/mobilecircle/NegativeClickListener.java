/*
 * Negative dialog button handler that goes on to VideoWallpaperView's select-video dialog instead
 * of only closing the current one.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final VideoWallpaperView outer;

    NegativeClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(DialogInterface dialog, int which) {
        outer.showSelectVideoDialog();
    }
}
