/*
 * Opens the AboutMeListView window from the panel, or shows the login tips when
 * Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class AboutMeClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    AboutMeClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // The owner's context is cast to Launcher, so this listener only works when the panel was
        // built with the Launcher activity as its context.
        if (Setting.memberExpireDate()) {
            ((Launcher) this.owner.context).openWindow(new AboutMeListView(this.owner.context, ((Launcher) this.owner.context).getWindowParams()), "AboutMeListViewControl", this.owner.context.getString(R.string.about_me), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
