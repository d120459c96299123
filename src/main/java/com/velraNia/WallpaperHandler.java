/*
 * Main-thread end of a wallpaper load: any message dismisses the loading dialog and rebuilds the
 * grid, whatever the message holds.
 */
package com.velraNia;

import android.os.Handler;
import android.os.Message;

class WallpaperHandler extends Handler {
    final RandomWallpaperView owner;

    WallpaperHandler(RandomWallpaperView owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        owner.loadingDialog.dismiss();
        owner.updateGrid();
    }
}
