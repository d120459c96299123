/*
 * Dialog handler that flips the Setting.showQQ flag and saves it both with saveBoolean and in the
 * config. It then removes any menu panel from the desktop layout, relays out the app bar, marks
 * the result OK and applies the changes.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

class ToggleQQClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final Launcher launcher;

    ToggleQQClickListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Setting.showQQ = !Setting.showQQ;
        Setting.saveBoolean(launcher, "ShowQQ", Setting.showQQ);
        Setting.putConfig("ShowQQ", Setting.showQQ);
        if(launcher.menuPanel != null)
        {
            launcher.desktopLayout.removeView(launcher.menuPanel);
            launcher.menuPanel = null;
        }
        // When isApi19Plus is set, the bar's y is pushed down by the status bar height, so an
        // appBarY of 0 with a 24 px status bar gives 24.
        launcher.appBar.updateLayout(new AbsoluteLayout.LayoutParams(Setting.appBarWidth, Setting.appBarHeight, 0, Setting.appBarY + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
        launcher.setResult(Activity.RESULT_OK);
        Setting.applyChanges();
    }
}
