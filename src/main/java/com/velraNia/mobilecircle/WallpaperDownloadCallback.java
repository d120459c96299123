/*
 * Handles the end of the wallpaper download into the detail page's temporary file. On a 200 reply
 * with an existing file, it decodes the image scaled to the screen, shows it and sets
 * wallpaperLoaded. It then posts an AddWallDownloadNum request with the wallpaper's dir, name and
 * parent dir, and DingCountCallback shows the reply as a count.
 */
package com.velraNia.mobilecircle;

import android.graphics.drawable.BitmapDrawable;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.mobiletool.Setting;

import java.io.File;
import java.util.Map;

class WallpaperDownloadCallback extends AjaxCallback<File> {
    final DecorWallpaperDetail owner;
    WallpaperDownloadCallback(DecorWallpaperDetail decorWallpaperDetail) {
        owner = decorWallpaperDetail;
    }

    @Override
    public void callback(String url, File file, AjaxStatus status) {
        onDownloaded(url, file, status);
    }

    public void onDownloaded(String url, File file, AjaxStatus status) {
        if (status.getCode() == 200 && file != null && file.exists()) {
            // If decoding returns null the page stays unloaded, yet the count request below is
            // still sent.
            owner.wallpaperBitmap = Setting.decodeFile(file.getPath(), Setting.screenWidth, Setting.screenHeight);
            if (owner.wallpaperBitmap != null) {
                owner.wallpaperLoaded = true;
                owner.wallpaperView.setWallpaper(new BitmapDrawable(owner.wallpaperBitmap));
                
            }

            String block = UrlBuilder.buildFunctionUrl(null, null, null, null, null);
            Map<String, ?> param = UrlBuilder.buildFunctionParams("AddWallDownloadNum", owner.wallpaperDir, owner.wallpaperName, owner.parentDir);
            owner.query.ajax(block, param, XmlDom.class, new DingCountCallback(this));
        }
    }
}
