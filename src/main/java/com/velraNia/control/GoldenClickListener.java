/*
 * Click listener that, for users who are not golden members, asks the launcher to show its warning
 * panel at the clicked view's left edge; for golden members a click does nothing.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.Setting.ViewBounds;

/**
 * 非黄金会员点击时显示会员提示
 */
class GoldenClickListener implements View.OnClickListener {
    final StartBar host;
    final Context context;

    GoldenClickListener(StartBar host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.getUserInfo(context).isGoldenMember()) {
            ViewBounds vb = Setting.getBounds(v);
            // If no launcher instance exists, no panel appears.
            if (Launcher.getInstance(context) != null)
                Launcher.getInstance(context).showWarningPanel(vb.left);
        }
    }
}
