/*
 * Negative-button handler of the wallpaper confirmation: it only cancels the dialog, so no web
 * image becomes the wallpaper. SetWallpaperConfirmListener is its positive counterpart.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else.
 */
class SetWallpaperCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;

    SetWallpaperCancelListener(WindowsIE windowsIE) {
        this.windowsIE = windowsIE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires the dialog's cancel listener.
        dialog.cancel();
    }
}
