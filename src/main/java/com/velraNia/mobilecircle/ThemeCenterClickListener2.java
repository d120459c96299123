/*
 * Opens ThemeListView with the string self and the UserName from Setting.getUserInfo, in a window
 * keyed MobileThemeCenter and titled theme_ofme; when Setting.memberExpireDate() returns false it
 * shows the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ThemeCenterClickListener2 implements View.OnClickListener {
    final MobileCirclePanel owner;

    ThemeCenterClickListener2(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            // UserName is read at click time, so the view gets whatever user info is stored at
            // that moment.
            Launcher.getLauncher(this.owner.context).openWindow(new ThemeListView(this.owner.context, ((Launcher) this.owner.context).getWindowParams(), "self", Setting.getUserInfo(this.owner.context).UserName), "MobileThemeCenter", this.owner.context.getString(R.string.theme_ofme), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
