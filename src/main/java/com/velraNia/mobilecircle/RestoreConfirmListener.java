/*
 * Confirm button of the restore-wallpaper dialog. It reaches the wallpaper view's context through
 * the enclosing RestoreWallpaperClickListener, asks the Launcher to restore the wallpaper with
 * true, then shows a short result toast.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ToastUtils;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreWallpaperClickListener outer;

    RestoreConfirmListener(RestoreWallpaperClickListener restorewallpaperclicklistener) {
        outer = restorewallpaperclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        Launcher.getInstance(outer.outer.context).restoreWallpaper(true);
        ToastUtils.showShortRes(R.string.restore_wall_result);
    }
}
