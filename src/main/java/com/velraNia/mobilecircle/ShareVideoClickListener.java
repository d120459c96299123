/*
 * Opens the share video window when the header's share row is tapped, or shows the login tips when
 * Setting.memberExpireDate returns false.
 */
package com.velraNia.mobilecircle;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ShareVideoClickListener implements View.OnClickListener {
    final WithdrawalsHeader header;

    ShareVideoClickListener(WithdrawalsHeader header) {
        this.header = header;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(header.context);
            return;
        }
        // The context is cast to Launcher to get the window container, so a non-Launcher context
        // throws ClassCastException; the window is added under the tag ShareVideoCenter.
        ShareVideoView shareVideoView = new ShareVideoView(header.context,
                ((Launcher) header.context).getWindowContainer());
        Launcher.getInstance(header.context).addWindow(
                shareVideoView, "ShareVideoCenter",
                header.context.getString(R.string.share_video), "");
    }
}
