/*
 * Handles a click on a popup's content. When Setting.memberExpireDate() returns true, it opens the
 * about-me list window in the launcher and removes the popup with close mode 2. Otherwise it shows
 * login tips and leaves the popup open.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.AboutMeListView;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ReplyPopContentClickListener implements View.OnClickListener {
    final BundlePopup popView;
    final Context context;

    ReplyPopContentClickListener(BundlePopup popView, Context context) {
        this.popView = popView;
        this.context = context;
    }

    public void onClick(View view) {
        // The window is opened through a direct cast of context to Launcher, so the context must
        // be a Launcher; only the removal step checks getLauncher for null.
        if(Setting.memberExpireDate()) {
            ((Launcher)this.context).openWindow(new AboutMeListView(this.context, ((Launcher)this.context).getWindowParams()), "AboutMeListViewControl", this.context.getString(R.string.about_me), "");
            if(Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).removePopup(popView, 2);
            }
        } else {
            ToolHelper.showLoginTips(this.context);
        }

    }
}
