/*
 * Cancel button of the restore-wallpaper confirmation built by RestoreWallpaperClickListener. It
 * only cancels the dialog and leaves the current wallpaper as it is.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
    final RestoreWallpaperClickListener outer;

    RestoreCancelListener(RestoreWallpaperClickListener restorewallpaperclicklistener) {
        outer = restorewallpaperclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
