/*
 * Confirm-button handler for the default-wallpaper dialog. It deletes bg_v.jpg under
 * Setting.wallpaperDir if present and records "mrbz" as the current wallpaper. It then broadcasts
 * the update-data action with flag 6 so listeners can reload.
 */
package com.velraNia.mobilecircle.decor;

import android.content.DialogInterface;
import android.content.Intent;

import com.velraNia.Setting;

import java.io.File;

class DeleteWallpaperListener implements DialogInterface.OnClickListener {

    final WallpaperItemClickListener owner;


    DeleteWallpaperListener(WallpaperItemClickListener teh) {
        owner = teh;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        File f = new File(Setting.wallpaperDir + "bg_v.jpg");
        if (f.exists()) {
            f.delete();
        }
        Setting.setString(owner.owner.context, "DecorCurrentWallpaper", "mrbz");
        Intent intent = new Intent("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
        intent.putExtra("FAVOR_FLAG_UPDATE_DATA", 6);
        owner.owner.context.sendBroadcast(intent);

    }

}
