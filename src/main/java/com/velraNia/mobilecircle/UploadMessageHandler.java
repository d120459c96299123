/*
 * Handler that receives image paths and starts the wallpaper upload. Codes 1, 2 and 8 are ignored,
 * code 1000 carries a path to upload, and any other code records the MakeTheme task.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.miraria.mobiletool.Setting;

import java.io.File;

class UploadMessageHandler extends Handler {
    final WallpaperDiyView view;

    UploadMessageHandler(WallpaperDiyView view) {
        super();
        this.view = view;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == 1 || msg.what == 2 || msg.what == 8) {

        } else if (msg.what == 1000) {
            // msg.obj holds the path string sent by WallpaperPathCallback.
            File originFile = new File((String) msg.obj);

            view.uploadFile = originFile;

            // The file goes through Setting.compressImage before uploadWallpaper posts it.
            Setting.compressImage(view.uploadFile, null);

            view.uploadWallpaper();

        } else {
            view.recordMakeTheme();
        }
    }
}
