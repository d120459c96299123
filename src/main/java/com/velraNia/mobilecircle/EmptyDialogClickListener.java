/*
 * Confirm handler with an empty body for the no-SD-card dialog, given where
 * CustomAlertDialog.setConfirm takes a listener.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final DecorWallpaperDetail owner;
    EmptyDialogClickListener(DecorWallpaperDetail decorWallpaperDetail) {
        owner = decorWallpaperDetail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
