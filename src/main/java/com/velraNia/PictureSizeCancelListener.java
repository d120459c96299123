/*
 * Handles the "no" answer to the picture-size dialog from WallpaperDownloadHandler by cancelling
 * it, so the wallpaper is not set.
 */
package com.velraNia;

import android.content.DialogInterface;

class PictureSizeCancelListener implements DialogInterface.OnClickListener {
    final WallpaperDownloadHandler owner;

    PictureSizeCancelListener(WallpaperDownloadHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
