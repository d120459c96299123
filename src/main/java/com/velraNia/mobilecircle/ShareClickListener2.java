/*
 * Shares the shown wallpaper image through ShareUtils once it has loaded: a downloaded wallpaper
 * is shared from the temporary file and a local one from its wallpaperDir path. If the chosen file
 * does not exist the click does nothing; the share title and text come from string resources.
 */
package com.velraNia.mobilecircle;

import android.net.Uri;
import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.ShareUtils;

import java.io.File;

class ShareClickListener2 implements View.OnClickListener {
    final DecorWallpaperDetail owner;

    ShareClickListener2(DecorWallpaperDetail decorWallpaperDetail) {
        owner = decorWallpaperDetail;
    }

    @Override
    public void onClick(View v) {
        if (!owner.wallpaperLoaded) {
            return;
        }
        
		if (!owner.isLocal) {
			if (owner.tempFile.exists()) {
				ShareUtils.shareImage(owner.hostContext, Uri.fromFile(owner.tempFile),
						owner.resources.getString(R.string.decor_wallpaper_share_title),
						owner.resources.getString(R.string.decor_wallpaper_share_content));
			}
		} else {
			File f = new File(owner.wallpaperDir);
			if (f.exists()) {
				ShareUtils.shareImage(owner.hostContext, Uri.fromFile(f),
						owner.resources.getString(R.string.decor_wallpaper_share_title),
						owner.resources.getString(R.string.decor_wallpaper_share_content));
			}
		}
    }
}
