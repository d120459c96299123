/*
 * Cancel-button handler for the wallpaper delete dialog shown on long press. Clicking it cancels
 * the dialog and leaves the item and its files untouched.
 */
package com.velraNia.mobilecircle.decor;

import android.content.DialogInterface;

class LongClickCancelListener implements DialogInterface.OnClickListener{

    final  WallpaperItemLongClickListener   owner;


    LongClickCancelListener(WallpaperItemLongClickListener   teh){
        owner= teh;

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
