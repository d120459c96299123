/*
 * Cancel-button handler for the dialog that WallpaperItemClickListener shows for the default
 * wallpaper entry. Clicking it only cancels the dialog.
 */
package com.velraNia.mobilecircle.decor;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{

    final  WallpaperItemClickListener   owner;


    CancelDialogListener(WallpaperItemClickListener   teh){
        owner= teh;

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
