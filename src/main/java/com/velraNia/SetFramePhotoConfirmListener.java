/*
 * Positive-button handler of the frame-photo confirmation. It hands the URL fixed at construction,
 * with the frame-photo target key, to TextUtilsEx.applyWebImage, using the browser window's
 * context.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.ixrinix.dialogs.TextUtilsEx;

/**
 * Applies the web image at the URL as the frame photo.
 */
class SetFramePhotoConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    /**
     * Final and set once, so the image applied is always the one the dialog was built for.
     */
    private final String url;

    SetFramePhotoConfirmListener(WindowsIE windowsIE, String url) {
        this.windowsIE = windowsIE;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "SetPhotoFromWeb" selects the frame-photo target.
        TextUtilsEx.applyWebImage(this.url, "SetPhotoFromWeb", this.windowsIE.context13);
    }
}
