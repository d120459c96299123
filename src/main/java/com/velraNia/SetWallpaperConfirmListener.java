/*
 * Positive-button handler of the wallpaper confirmation. It passes the URL fixed at construction,
 * with the wallpaper target key, to TextUtilsEx.applyWebImage, using the browser window's context.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.ixrinix.dialogs.TextUtilsEx;

/**
 * Applies the web image at the URL as the wallpaper.
 */
class SetWallpaperConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    /**
     * Final and set once, so the image applied is the one the dialog was built for.
     */
    private final String url;

    SetWallpaperConfirmListener(WindowsIE windowsIE, String url) {
        this.windowsIE = windowsIE;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "wall" selects the wallpaper target.
        TextUtilsEx.applyWebImage(this.url, "wall", this.windowsIE.context13);
    }
}
