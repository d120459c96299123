/*
 * Click handler that asks before restoring the wallpaper. It builds a CustomAlertDialog with the
 * restore warning, with RestoreConfirmListener on confirm and RestoreCancelListener on cancel.
 * Both get this listener so they can reach the wallpaper view's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;

class RestoreWallpaperClickListener implements View.OnClickListener {
    final VideoWallpaperView outer;

    RestoreWallpaperClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(View view) {
        (new CustomAlertDialog(outer.context)).setTitle(outer.context.getString(R.string.Alarm)).setMessage(outer.context.getString(R.string.restore_wall_tips)).setIcon(R.drawable.icon_question).setPositiveButton(outer.context.getString(R.string.confirm), new RestoreConfirmListener(this)).setNegativeButton(outer.context.getString(R.string.cancel), new RestoreCancelListener(this)).show();
    }
}
