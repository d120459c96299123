/*
 * Finishes a wallpaper download. After removing the view tagged DownloadProcessBar, it decodes the
 * saved file and compares its proportions with the screen for the requested orientation. A
 * matching picture becomes the wallpaper at once through the launcher. Otherwise a dialog shows
 * the screen size and lets PictureSizeOkListener set it anyway or PictureSizeCancelListener
 * cancel.
 */
package com.velraNia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class WallpaperDownloadHandler extends EventPool.EventListener {
    final String filePath;
    final MapNavigator navigator;
    final boolean verticalWallpaper;

    WallpaperDownloadHandler(MapNavigator mapNavigator, EventPool pool, String path, boolean vertical) {
        pool.super();
        this.navigator = mapNavigator;
        this.filePath = path;
        this.verticalWallpaper = vertical;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String property = event.getValue().toString();
        this.navigator.removeViewByTag("DownloadProcessBar");
        // The value "CloseEvent" skips all work after the view is removed.
        if (!property.equals("CloseEvent")) {
            Bitmap bmp = null;
            try {
                bmp = BitmapFactory.decodeFile(this.filePath);
            } catch (Exception e) {
                return;
            }
            // decodeFile returns null when the file is not a readable image
            if (bmp == null) {
                return;
            }
            // the picture's proportions fit the screen in the chosen orientation
            if (this.verticalWallpaper ? (long) bmp.getWidth() * Setting.screenHeight == (long) bmp.getHeight() * Setting.screenWidth : (long) bmp.getWidth() * Setting.screenWidth == (long) bmp.getHeight() * Setting.screenHeight) {
                try {
                    // Without a launcher the method simply returns and shows no dialog.
                    if (Launcher.getLauncher(this.navigator.context9) != null) {
                        Launcher.getLauncher(this.navigator.context9).setWallpaperFile(this.filePath);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            new CustomAlertDialog(this.navigator.context9).setTitle(this.navigator.context9.getString(R.string.Tips)).setMessage(String.format(this.navigator.context9.getString(R.string.PictureSizeError), new Object[]{Integer.valueOf(Setting.screenWidth), Integer.valueOf(Setting.screenHeight)})).setIcon(R.drawable.icon_question).setConfirm(this.navigator.context9.getString(R.string.yes), new PictureSizeOkListener(this)).setCancel(this.navigator.context9.getString(R.string.no), new PictureSizeCancelListener(this)).show();
        }
    }
}
