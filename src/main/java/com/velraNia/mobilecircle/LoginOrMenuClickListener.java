/*
 * Click handler that gates the video-source dialog on Setting.memberExpireDate(). When that
 * returns true and a Launcher instance exists for the context, the dialog opens. When it returns
 * false, a login prompt is shown instead.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class LoginOrMenuClickListener implements View.OnClickListener {
    final VideoWallpaperView outer;

    LoginOrMenuClickListener(VideoWallpaperView videoview) {
        outer = videoview;
    }

    public void onClick(View view) {
        if (Setting.memberExpireDate()) {
            if (Launcher.getInstance(outer.context) != null)
            {
                outer.showVideoSourceDialog();
            }
        } else {
            ToolHelper.showLoginTips(outer.context);
        }
    }
}
